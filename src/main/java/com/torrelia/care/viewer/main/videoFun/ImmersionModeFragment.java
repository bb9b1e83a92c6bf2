/*
 * Builds the immersion layout and gives the host setters to move its render and quality views in
 * and to show the connection state, record clock, zoom, light icon, prompts and talk state.
 * Nothing here starts playback; the fragment only places and shows views. The root is hidden when
 * created, and nothing in this class shows it again. The exit button asks the listener for the
 * default play mode.
 */
package com.torrelia.care.viewer.main.videoFun;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.evlevio.smarthome.viewer.api.ui.ZJMediaRenderView;
import com.torrelia.care.viewer.R;
import com.torrelia.hubiotmodule.videoPlayMode.VideoPlayMode;

/**
 * The live view's immersion mode: the picture fills the screen and the name, record clock, zoom,
 * light, quality and talk state lie over it. Leaving it hands the default play mode to the host.
 */
public class ImmersionModeFragment extends Fragment {
    /** Told the play mode to switch to. */
    public interface OnModeChangeListener {
        void onImmersionModeChanged(int mode);
    }

    private OnModeChangeListener onModeChangeListener;
    private FrameLayout videoContainer;
    private FrameLayout lightContainer;
    private RelativeLayout qualityContainer;
    private TextView deviceNameTv;
    private TextView recordTimeTv;
    private TextView zoomTv;
    private TextView promptTv;
    private TextView talkTv;
    private ProgressBar talkProgress;
    private ImageView lightIcon;
    private View closedView;
    private View connectFailView;
    /**
     * Starts false and each updateTalkView call flips it, so the calls must match the intercom's
     * real switches one for one.
     */
    private boolean talking;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.immersion_mode_fragment, container, false);
        videoContainer = view.findViewById(R.id.immersion_video_container);
        lightContainer = view.findViewById(R.id.immersion_light_container);
        qualityContainer = view.findViewById(R.id.immersion_quality_container);
        deviceNameTv = view.findViewById(R.id.immersion_device_name);
        recordTimeTv = view.findViewById(R.id.immersion_record_time);
        zoomTv = view.findViewById(R.id.immersion_zoom_value);
        promptTv = view.findViewById(R.id.immersion_prompt);
        talkTv = view.findViewById(R.id.immersion_talk_state);
        talkProgress = view.findViewById(R.id.immersion_talk_progress);
        lightIcon = view.findViewById(R.id.immersion_light_icon);
        closedView = view.findViewById(R.id.immersion_closed_view);
        connectFailView = view.findViewById(R.id.immersion_connect_fail);
        // Without a listener the exit button does nothing.
        view.findViewById(R.id.immersion_exit).setOnClickListener(v -> {
            if (onModeChangeListener != null) {
                onModeChangeListener.onImmersionModeChanged(VideoPlayMode.getDefaultMode());
            }
        });
        // Hidden from creation; no method here makes the root visible.
        view.setVisibility(View.GONE);
        return view;
    }

    public void setOnModeChangeListener(OnModeChangeListener listener) {
        onModeChangeListener = listener;
    }

    /** Takes the render view over; a camera that is not to play shows as closed until opened. */
    public void setupImmersionPlayer(String deviceId, ZJMediaRenderView renderView, boolean play, boolean multiCamera) {
        // A view can have only one parent, and addView throws if the child is still attached, so
        // the render view is first taken from wherever the host placed it.
        if (renderView.getParent() instanceof ViewGroup) {
            ((ViewGroup) renderView.getParent()).removeView(renderView);
        }
        // Drops any earlier render view so the container holds just this one.
        videoContainer.removeAllViews();
        videoContainer.addView(renderView);
        // With play false the closed view covers the picture until onCameraOpened or updateLayout
        // hides it.
        closedView.setVisibility(play ? View.GONE : View.VISIBLE);
        // A newly set player starts with no failure showing.
        connectFailView.setVisibility(View.GONE);
    }

    public void onCameraOpened() {
        closedView.setVisibility(View.GONE);
    }

    /** The video plays: the closed and failed views go. */
    public void updateLayout() {
        closedView.setVisibility(View.GONE);
        connectFailView.setVisibility(View.GONE);
    }

    public void showConnectFailView() {
        connectFailView.setVisibility(View.VISIBLE);
    }

    public void setDeviceName(String name) {
        deviceNameTv.setText(name);
    }

    public void updateRecordingTime(String text) {
        // Each update makes the clock visible; onRecordVideoSaved hides it again.
        recordTimeTv.setVisibility(View.VISIBLE);
        recordTimeTv.setText(text);
    }

    public void onCaptureSuccess() {
        showPrompt(R.string.immersion_capture_saved);
    }

    public void onRecordVideoSaved() {
        recordTimeTv.setVisibility(View.GONE);
        showPrompt(R.string.immersion_record_saved);
    }

    private void showPrompt(int textRes) {
        promptTv.setText(textRes);
        promptTv.setVisibility(View.VISIBLE);
        // Removing the pending hide first restarts the timer: a second prompt shown 1.5 s after
        // the first stays up a full 2 s instead of vanishing after 0.5 s.
        promptTv.removeCallbacks(hidePrompt);
        promptTv.postDelayed(hidePrompt, 2000);
    }

    /**
     * The runnable reads promptTv only when it runs, after onCreateView has set it.
     */
    private final Runnable hidePrompt = () -> promptTv.setVisibility(View.GONE);

    /** Holds the host's light schedule view, shown by the light icon. */
    public void addLightSettingView(View lightSettingView) {
        lightContainer.removeAllViews();
        lightContainer.addView(lightSettingView);
    }

    public void addQualityView(LinearLayout qualityView) {
        // The same detaching as for the render view, since the quality view may still sit in the
        // host's layout.
        if (qualityView.getParent() instanceof ViewGroup) {
            ((ViewGroup) qualityView.getParent()).removeView(qualityView);
        }
        qualityContainer.removeAllViews();
        qualityContainer.addView(qualityView);
    }

    public void setZoomScale(double zoom) {
        // For example, a zoom of 2 reads 2.0x.
        zoomTv.setText(String.valueOf(zoom).concat("x"));
    }

    public void setLightIcon(int drawableRes) {
        lightIcon.setImageResource(drawableRes);
    }

    /** The intercom was switched: its state label follows. */
    public void updateTalkView() {
        talking = !talking;
        talkTv.setVisibility(talking ? View.VISIBLE : View.GONE);
    }

    /** -2 hides the talk volume, 0 leaves it, any other value shows it at that level. */
    public void onTalkProgressChange(int progress) {
        // For 40 the bar shows at 40. A later 0 leaves it visible at 40, and -2 hides it without
        // resetting its value.
        if (progress == -2) {
            talkProgress.setVisibility(View.GONE);
        } else if (progress != 0) {
            talkProgress.setVisibility(View.VISIBLE);
            talkProgress.setProgress(progress);
        }
    }
}
