/*
 * Waveform callback for the screen's preview. It puts the bytes, the screen's musicStyle and its
 * colour into the preview view, then invalidates it; FFT captures are ignored.
 */
package unnamed;

import android.media.audiofx.Visualizer;

import backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List.Music_Visualizer_srisri.Color_NavBarMusicMainActivity;

/**
 * Hands each captured waveform, with the screen's current style and colour, to its preview view.
 */
public class VisualizerDataListener implements Visualizer.OnDataCaptureListener {
    public Color_NavBarMusicMainActivity activity;

    public VisualizerDataListener(Color_NavBarMusicMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWaveFormDataCapture(Visualizer visualizer, byte[] waveform, int samplingRate) {
        // No null check is made, so visualizerView must exist before capture is enabled.
        activity.visualizerView.waveform = waveform;
        // The preview view takes the mode in its style field.
        activity.visualizerView.style = activity.musicStyle;
        activity.visualizerView.paint.setColor(activity.color);
        activity.visualizerView.invalidate();
    }

    @Override
    public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
    }
}
