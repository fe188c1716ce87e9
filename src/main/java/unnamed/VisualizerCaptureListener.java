/*
 * Waveform callback for the overlay service. It puts the captured bytes, the service's style and
 * its colour into the visualizer view, then invalidates the view so it redraws. FFT captures are
 * ignored.
 */
package unnamed;

import android.media.audiofx.Visualizer;

import backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List.Music_Visualizer_srisri.Color_NavBarMusicService;

/**
 * Hands each captured waveform of the output mix, with the service's current style and colour,
 * to its overlay view (there is none when the overlay could not be added).
 */
public class VisualizerCaptureListener implements Visualizer.OnDataCaptureListener {
    public Color_NavBarMusicService service;

    public VisualizerCaptureListener(Color_NavBarMusicService service) {
        this.service = service;
    }

    @Override
    public void onWaveFormDataCapture(Visualizer visualizer, byte[] waveform, int samplingRate) {
        if (service.visualizerView == null) {
            return;
        }
        // The array is assigned by reference; no copy is made here.
        service.visualizerView.waveform = waveform;
        service.visualizerView.visualizationMode = service.style;
        service.visualizerView.paint.setColor(service.color);
        // invalidate only schedules a redraw, and the view draws whatever fields it holds at that
        // moment.
        service.visualizerView.invalidate();
    }

    @Override
    public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
    }
}
