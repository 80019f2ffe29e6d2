/*
 * Dialog that shows call stream statistics: a list of audio stream rows and, in the non-audio
 * layout, a second stream list plus two columns of text values. The constructor fixes the mode.
 * onCreate picks the layout and then binds the views, fills them from textMap (empty at first) and
 * wires the close button, in that order. refresh swaps in a new value map and aux flag and refills
 * the views. Which text column gets values follows MeetingController's aux state, while the
 * constructor or refresh flag only shows or hides the aux block. An encryption indicator follows
 * the SRTP flag of the audio stream in CallMgrV2's QoS info.
 */
package com.talnolin.cloundlink.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.adapter.AudioStreamInfoAdapter;
import com.talnolin.cloundlink.adapter.StreamInfoAdapter;
import com.talnolin.cloundlink.modulev2.manager.CallMgrV2;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 涉及到的类：
 * {@link com.talnolin.cloundlink.adapter.AudioStreamInfoAdapter}
 * {@link com.talnolin.cloundlink.adapter.StreamInfoAdapter}
 *
 */
public class StreamInfoDialog extends Dialog {

    private ImageView close;
    private RecyclerView rvAudio;
    private AudioStreamInfoAdapter audioStreamInfoAdapter;
    private StreamInfoAdapter streamInfoAdapter;
    private onNoOnclickListener noOnclickListener;
    private RecyclerView streamInfoRv;
    /**
     * Values keyed by strings: "audio_info" and "text_0_1_2" hold lists for the adapters, and the
     * other keys match the text field names. It is replaced wholesale by refresh.
     */
    private Map<String, Object> textMap = new HashMap<>();
    private TextView text_0_1_2_0;
    private TextView text_0_2_2_0;
    private TextView text_5_1_0;
    private TextView text_5_2_0;
    private TextView text_6_1_0;
    private TextView text_6_2_0;
    private TextView text_7_1_0;
    private TextView text_7_2_0;
    private TextView text_8_1_0;
    private TextView text_8_2_0;
    private TextView text_9_1_0;
    private TextView text_9_2_0;
    private TextView text_10_1_0;
    private TextView text_10_2_0;
    private LinearLayout ll_aux_pop;
    /**
     * Unboxed in onCreate, initView and initData to choose between the audio-only layout and the
     * full layout.
     */
    private Boolean isAudio;
    private LinearLayout layoutEncrypted;

    /**
     * Decides only whether ll_aux_pop is visible, not which column of text fields receives values.
     */
    private boolean mIsAux;
    public StreamInfoDialog(Context context1, Boolean isAudio,boolean isAux) {
        super(context1, R.style.CloudDialog);
        this.isAudio = isAudio;
        this.mIsAux = isAux;
    }

    public void setNo(onNoOnclickListener no) {
        noOnclickListener = no;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views by id.
        if(isAudio){
            setContentView(R.layout.stream_info_isaudio);
        }else {
            setContentView(R.layout.stream_info);
        }
        setCanceledOnTouchOutside(true);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        initView();
        initData();
        initEvent();
    }


    public void initView() {
        close = findViewById(R.id.close);

        // The audio list has a different id in each layout, so the lookup follows the same choice
        // as onCreate.
        if (isAudio){
            rvAudio = findViewById(R.id.rv_only_audio_stream_info);
        }else {
            rvAudio = findViewById(R.id.rv_audio_stream_info);
        }
        rvAudio.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        audioStreamInfoAdapter = new AudioStreamInfoAdapter();
        rvAudio.setAdapter(audioStreamInfoAdapter);

        streamInfoRv = findViewById(R.id.stream_info_rv);
        text_5_1_0 = findViewById(R.id.text_5_1_0);
        text_5_2_0 = findViewById(R.id.text_5_2_0);

        text_6_1_0 = findViewById(R.id.text_6_1_0);
        text_6_2_0 = findViewById(R.id.text_6_2_0);

        text_7_1_0 = findViewById(R.id.text_7_1_0);
        text_7_2_0 = findViewById(R.id.text_7_2_0);

        text_8_1_0 = findViewById(R.id.text_8_1_0);
        text_8_2_0 = findViewById(R.id.text_8_2_0);

        text_9_1_0 = findViewById(R.id.text_9_1_0);
        text_9_2_0 = findViewById(R.id.text_9_2_0);

        text_10_1_0 = findViewById(R.id.text_10_1_0);
        text_10_2_0 = findViewById(R.id.text_10_2_0);

        text_0_1_2_0 = findViewById(R.id.text_0_1_2_0);
        text_0_2_2_0 = findViewById(R.id.text_0_2_2_0);
        ll_aux_pop = findViewById(R.id.ll_aux_pop);
        layoutEncrypted = findViewById(R.id.layoutEncrypted);
        // The second list and its adapter are created only when the layout contains it; otherwise
        // streamInfoAdapter stays null.
        if (streamInfoRv != null) {
            streamInfoRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            streamInfoAdapter = new StreamInfoAdapter();
            streamInfoRv.setAdapter(streamInfoAdapter);

        }
    }

    private void visibilityAux() {
        if(mIsAux){
            ll_aux_pop.setVisibility(View.VISIBLE);
        }else {
            ll_aux_pop.setVisibility(View.GONE);
        }

    }


    /**
     * Called once from onCreate, when textMap is still empty so both lists are left unset, and
     * again from each refresh.
     */
    public void initData() {
        if(isAudio){
            // The raw List cast is unchecked; a value of another type under this key would fail
            // here with a ClassCastException.
            List audioInfoList = (List) textMap.get("audio_info");
            if (audioInfoList != null) {
                audioStreamInfoAdapter.setStreamInfoList(audioInfoList);
            }
        }else {
            List audioInfoList = (List) textMap.get("audio_info");
            if (audioInfoList != null) {
                audioStreamInfoAdapter.setStreamInfoList(audioInfoList);
            }
            List bodyRecord = (List) textMap.get("text_0_1_2");
            if (bodyRecord != null) {
                streamInfoAdapter.setStreamInfoList(bodyRecord);
            }
            // The "_1_" fields get values when the meeting reports aux and the "_2_" fields show
            // "-", and the reverse otherwise. Example: with aux on and text_5_1_0 mapped to "30",
            // that field shows "30" and text_5_2_0 shows "-".
            if(MeetingController.getInstance().isAux()){
                // A missing key shows as empty text rather than as "null".
                text_0_1_2_0.setText(textMap.get("text_0_1_2_0") != null ? textMap.get("text_0_1_2_0").toString() : "");
                text_5_1_0.setText(textMap.get("text_5_1_0") != null ? textMap.get("text_5_1_0").toString() : "");
                text_6_1_0.setText(textMap.get("text_6_1_0") != null ? textMap.get("text_6_1_0").toString() : "");
                text_7_1_0.setText(textMap.get("text_7_1_0") != null ? textMap.get("text_7_1_0").toString() : "");
                text_8_1_0.setText(textMap.get("text_8_1_0") != null ? textMap.get("text_8_1_0").toString() : "");
                text_9_1_0.setText(textMap.get("text_9_1_0") != null ? textMap.get("text_9_1_0").toString() : "");
                text_10_1_0.setText(textMap.get("text_10_1_0") != null ? textMap.get("text_10_1_0").toString() : "");


                text_0_2_2_0.setText("-");
                text_5_2_0.setText("-");
                text_6_2_0.setText("-");
                text_7_2_0.setText("-");
                text_8_2_0.setText("-");
                text_9_2_0.setText("-");
                text_10_2_0.setText("-");
            } else {
                text_0_1_2_0.setText("-");
                text_5_1_0.setText("-");
                text_6_1_0.setText("-");
                text_7_1_0.setText("-");
                text_8_1_0.setText("-");
                text_9_1_0.setText("-");
                text_10_1_0.setText("-");

                text_0_2_2_0.setText(textMap.get("text_0_2_2_0") != null ? textMap.get("text_0_2_2_0").toString() : "");
                text_5_2_0.setText(textMap.get("text_5_2_0") != null ? textMap.get("text_5_2_0").toString() : "");
                text_6_2_0.setText(textMap.get("text_6_2_0") != null ? textMap.get("text_6_2_0").toString() : "");
                text_7_2_0.setText(textMap.get("text_7_2_0") != null ? textMap.get("text_7_2_0").toString() : "");
                text_8_2_0.setText(textMap.get("text_8_2_0") != null ? textMap.get("text_8_2_0").toString() : "");
                text_9_2_0.setText(textMap.get("text_9_2_0") != null ? textMap.get("text_9_2_0").toString() : "");
                text_10_2_0.setText(textMap.get("text_10_2_0") != null ? textMap.get("text_10_2_0").toString() : "");
            }
            // Runs after the columns are filled and uses mIsAux, which can differ from the
            // MeetingController state used above.
            visibilityAux();
        }

        // Shown while the audio stream is encrypted, hidden otherwise.
        if(CallMgrV2.getInstance().getQosInfo().getAudioStreamInfo().getIsSrtp() == 1){
            // Runs in both modes, so each layout needs the layoutEncrypted view.
            layoutEncrypted.setVisibility(View.VISIBLE);
        } else {
            layoutEncrypted.setVisibility(View.GONE);
        }

    }

    /**
     * Tapping close only forwards to the listener set with setNo, and does nothing if none is set.
     * The dialog is not dismissed here, though a touch outside cancels it.
     */
    private void initEvent() {
        close.setOnClickListener(v-> {
                if (null != noOnclickListener) {
                    noOnclickListener.onNoClick();
                }
        });
    }

    /**
     * Needs views already bound by onCreate, so call it only after the dialog has been created.
     * The map reference is kept as given, not copied.
     */
    public void refresh(Map<String, Object> textMap,boolean auxFlag){
        this.textMap = textMap;
        this.mIsAux = auxFlag;
        initData();
    }

    /**
     * Callback for the close button, registered through setNo.
     */
    public interface onNoOnclickListener {
        void onNoClick();
    }
}
