/*
 * Plays a short capsule animation by stepping through a fixed list of drawable frames, one posted
 * DelayedTasks step at a time, each with a 200 delay value. start() shows the first frame and
 * schedules the chain, and each step schedules the next until the last frame. The running flag and
 * frame index are shared between start() and the posted steps, and the finish listener is read
 * only when the run ends.
 */
package org.garvivo.android.chocolatememo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.garvivo.android.chocolatememo.R;
import org.garvivo.android.chocolatememo.common.DelayedTasks;
import org.garvivo.android.chocolatememo.common.DelayedTasks.Task;

/**
 * がちゃアニメの表示
 */
public class GachaAnimImageView extends ImageView{

    /**
     * アニメのイベント
     */
    public interface OnFinishListener {
        /**
         * Called once at the end of each run, right after the last frame is shown.
         */
        void onFinish();
    }

    /**
     * アニメーションのフレーム一覧
     */
    private static final int[] frameResIds = new int[]{
            R.drawable.img_capsule_01,
            R.drawable.img_capsule_01,
            R.drawable.img_capsule_01,
            R.drawable.img_capsule_02,
            R.drawable.img_capsule_02,
            R.drawable.img_capsule_02,
            R.drawable.img_capsule_03,
            R.drawable.img_capsule_03,
            R.drawable.img_capsule_03,
            R.drawable.img_capsule_04,
            R.drawable.img_capsule_04,
            R.drawable.img_capsule_04,
            R.drawable.img_capsule_04,
    };

    /**
     * Index of the frame on screen. It goes from 0 up to 12, the last of the 13 entries.
     */
    private int frameIndex = 0;
    /**
     * Stops start() from restarting mid-run. It is cleared only when the last frame is reached.
     */
    private boolean running = false;

    /**
     * May be null, in which case the end of a run is silent.
     */
    private OnFinishListener listener = null;

    /**
     * コンストラクタ
     */
    public GachaAnimImageView(Context context, AttributeSet attr){

        super(context, attr);

    }

    /**
     * フレーム表示の更新タイマーを起動する
     */
    private void scheduleNextFrame() {
        DelayedTasks.post(new Task() {
            @Override
            public void run() {

                // 次のフレームに進んで表示する
                frameIndex++;
                // The index is raised before the frame is shown because start() has already
                // displayed frame 0.
                setImageResource(frameResIds[frameIndex]);

                // With 13 entries, the run ends on index 12, after 12 steps.
                if(frameIndex >= frameResIds.length - 1){

                    running = false;
                    if(listener != null) {
                        listener.onFinish();
                    }

                } else {

                    // 次回更新のスケジュール
                    scheduleNextFrame();

                }
            }
        }, 200L);
    }

    /**
     * アニメーションを開始する
     */
    public void start(){

        // A call during a run is ignored, so a second chain of steps never starts.
        if(!running) {
            frameIndex = 0;
            running = true;
            setImageResource(frameResIds[frameIndex]);
            scheduleNextFrame();
        }

    }

    /**
     * アニメ終了イベントのリスナーを設定する
     * @param listener 設定するリスナー
     */
    public void setOnListener(OnFinishListener listener){
        this.listener = listener;
    }

}
