/*
 * Edits and stores the login server settings: address, SIP port, HTTPS port, SIP URL, proxy, the
 * secret switch, TLS mode and the SIP transport. initView and initData put the stored values back
 * into the views. Switch listeners then keep the dependent views in step; the secret switch locks
 * the transport to the second list entry and the port to 5061. Saving passes the collected values
 * and the transport index to the presenter, which validates them with check and writes them with
 * doSave. On success the presenter calls saveSuccess, which applies the secret-mode settings,
 * broadcasts if the address changed and closes the screen.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.huawei.ecterminalsdk.base.TsdkAppInfoParam;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.modulev2.bean.ServiceSettingBeanV2;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.mvp.contract.ServerSettingContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.impl.ServerSettingPresenterImpl;
import com.talnolin.cloundlink.modulev2.widget.CloudBottomSheetDialogV2;
import com.talnolin.cloundlink.modulev2.widget.CloudLinkDialog;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.utils.DialogUtil;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.GMUtil;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ServerSettingActivityV2 extends BaseMvpActivityV2<ServerSettingPresenterImpl> implements ServerSettingContract.View {


    /**
     * Intent extra key read in initData; a value of 1 hides the login server section, and a
     * missing extra reads as -1.
     */
    private static final String EXT_ACTION = "action";

    @BindView(R.id.server_address)EditText serverAddress;
    @BindView(R.id.server_port)EditText serverPort;
    @BindView(R.id.ca_switch)SuperTextView caSwitch;
    @BindView(R.id.proxy_switch)SuperTextView proxySwitch;
    @BindView(R.id.secret_switch)SuperTextView secretSwitch;
    @BindView(R.id.login_server_setting) LinearLayout loginServerSetting;
    @BindView(R.id.sip_url)
    EditText sipUrl;
    @BindView(R.id.tv_transfer_mode)
    SuperTextView tvTransferMode;
    @BindView(R.id.TLS_mode)
    SuperTextView tlsMode;
    @BindView(R.id.server_https_port)
    EditText serverHttpsPort;
    @BindView(com.talnolin.cloundlink.global.R.id.toolbar)
    Toolbar mToolbar;
    private CloudLinkDialog safetyDialog;
    private CloudBottomSheetDialogV2 bottomSheetDialog;
    /**
     * Index shared by sipTransport and serverPortNumber, so it must stay 0 or 1; 1 selects the
     * second (TLS) entry and is the default.
     */
    private int transport = 1;
    private static final int SIP_OLD_PORT = 5060;
    private static final int SIP_NEW_PORT = 5061;
    private List<String> sipTransport = new ArrayList<>();
    /**
     * Parallel to sipTransport by index: picking entry 0 fills the port with "5060", and entry 1
     * fills it with "5061".
     */
    private List<String> serverPortNumber = Arrays.asList(
            String.valueOf(SIP_OLD_PORT),String.valueOf(SIP_NEW_PORT));
    /**
     * Address as loaded in initData, compared in saveSuccess to decide whether to broadcast an
     * address change.
     */
    private String oldServiceAddress;
    @Override
    protected void initView() {
        initToolBar(mToolbar,true, getString(R.string.cloudLink_login_serverSetting));
        // Order must match serverPortNumber and the stored transport index; initData relies on
        // this list being filled before it calls get.
        sipTransport = Arrays.asList(
                getString(R.string.cloudLink_login_sipTransport_UDP),
                getString(R.string.cloudLink_login_sipTransport_TLS));
        // Stored states are restored before the change listeners below are attached, so restoring
        // them neither opens the TLS dialog nor writes a BFP transport mode.
        boolean proxySwitchChecked = EncryptedSPTool.getBoolean("login_server_proxy_switch_state");
        proxySwitch.setSwitchIsChecked(proxySwitchChecked);

        boolean secretSwitchChecked =
                EncryptedSPTool.getBoolean("login_server_secret_switch_state");
        secretSwitch.setSwitchIsChecked(secretSwitchChecked);
        boolean tlsChecked = EncryptedSPTool.getBoolean("login_server_TLS_mode_switch_state");
        tlsMode.setSwitchIsChecked(tlsChecked);
        // Applies the restored secret state once by hand, since its listener is not attached yet.
        setSecretView(secretSwitch.getSwitchIsChecked());
        // On every change of the secret switch, the dependent views are relocked or unlocked, and
        // the shared settings bean gets BFP transport mode 4 when on and 7 when off.
        secretSwitch.setSwitchCheckedChangeListener((buttonView, isChecked) -> {
            setSecretView(secretSwitch.getSwitchIsChecked());
            if(isChecked){
                ServiceSettingBeanV2.getInstance().setBfpTransportMode(4);
            }else{
                ServiceSettingBeanV2.getInstance().setBfpTransportMode(7);

            }
        });
        // Clicking anywhere on the row flips the switch, which in turn runs the change listener
        // above.
        secretSwitch.setOnClickListener(v->{
            secretSwitch.setSwitchIsChecked(!secretSwitch.getSwitchIsChecked());
        });
        // Only turning TLS on asks for confirmation; turning it off shows nothing.
        tlsMode.setSwitchCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                tlsTipDialog();
            }
        });
        tlsMode.setOnClickListener(v -> {
            tlsMode.setSwitchIsChecked(!tlsMode.getSwitchIsChecked());
        });
        proxySwitch.setOnClickListener(v->{
            proxySwitch.setSwitchIsChecked(!proxySwitch.getSwitchIsChecked());
        });
    }

    /**
     * TLS模式兼容性提示框
     */
    private void tlsTipDialog() {
        // Confirming keeps the switch on; cancelling turns it back off, which fires the change
        // listener with false and so opens no second dialog.
        DialogUtil.simpleAskDialog(this, getString(R.string.cloudLink_login_TLS_compatibility_tips),
                v -> tlsMode.setSwitchIsChecked(true),
                v -> tlsMode.setSwitchIsChecked(false));
    }
    @Override
    protected void initData() {
        //action 为 1 时，页面不显示登陆服务器设置项目
        int action = getIntent().getIntExtra(EXT_ACTION, -1);
        // The section is hidden rather than removed, so the bound fields inside it stay valid.
        if (1 == action) {
            loginServerSetting.setVisibility(View.GONE);
        }
        //获取登陆服务器设置的值
        String serverAddressValue = EncryptedSPTool.getString(this, "login_server_address");
        serverAddress.setText(serverAddressValue);
        // The cursor is placed at the end of the restored address; an empty or missing value gives
        // a count of 0.
        int count= serverAddress.getText().toString().length();
        oldServiceAddress = serverAddressValue;
        serverAddress.setSelection(count);
        int serverPortValue = EncryptedSPTool.getInt(this, "login_server_port");
        // -1 means no port was stored; the field then defaults to 5061 to match the default TLS
        // transport.
        if (serverPortValue == -1) {
            serverPort.setText(String.valueOf(SIP_NEW_PORT));
        }else{
            serverPort.setText(String.valueOf(serverPortValue));
        }

        String sipUrlValue = EncryptedSPTool.getString(this, "login_server_sip_url");
        sipUrl.setText(sipUrlValue);
        String httpsPortValue = EncryptedSPTool.getString(this, "login_server_httpsport");
        // An empty or missing stored value falls back to "443".
        if(TextUtils.isEmpty(httpsPortValue)){
            serverHttpsPort.setText("443");
        }else {
            serverHttpsPort.setText(httpsPortValue);
        }
        // A missing value (-1) becomes 1 (TLS); any stored value other than 0 or 1 would make the
        // get below throw IndexOutOfBoundsException.
        transport = EncryptedSPTool.getInt(this, "upd_tls");
        if(transport == -1){
            transport = 1;
        }
        tvTransferMode.setRightString(sipTransport.get(transport));
    }
    /**
     * Updates only the views and the transport field; nothing is stored here. When on, it forces
     * TLS and port 5061 and greys the port; in both cases the transport row and port field are
     * disabled exactly while secret mode is on.
     */
    private void setSecretView(boolean secretSwitchState) {
        if (secretSwitchState) {
            transport = 1;
            tvTransferMode.setRightString(sipTransport.get(1));
            serverPort.setText(String.valueOf(SIP_NEW_PORT));
            serverPort.setTextColor(getColor(R.color.hideColor));
        } else {
            serverPort.setTextColor(getColor(R.color.titleBarTextColor));
        }
        tvTransferMode.setEnabled(!secretSwitchState);
        serverPort.setEnabled(!secretSwitchState);
    }


    /**
     * Runs the listener at once, with no dialog, when the target is TLS or equals the current
     * label; otherwise it shows a warning naming the target and current transports and runs the
     * listener only after the user confirms. Example: with TLS current, picking UDP shows the
     * warning, while picking TLS again runs straight away.
     */
    private void showSafetyAlert(String toTransportMode, String currentTransport, CloudLinkDialog.OnYesOnclickListener listener){
        if(toTransportMode.equals(getString(R.string.cloudLink_login_sipTransport_TLS))
                ||toTransportMode.equals(currentTransport)){
            listener.onYesClick();
            return;
        }
        String warning=getString(R.string.cloudLink_login_sipTransport_safety_alert,toTransportMode,currentTransport,toTransportMode);
        // One dialog is created lazily and reused; an open one is dismissed before its text and
        // buttons are replaced.
        if(null == safetyDialog){
            safetyDialog=new CloudLinkDialog(this);
        }
        if(safetyDialog.isShowing()){
            safetyDialog.dismiss();
        }
        safetyDialog.setStr_message(warning,3);
        safetyDialog.setYes(getString(R.string.cloudLink_sure), null, () -> {
            safetyDialog.dismiss();
            listener.onYesClick();
        });

        safetyDialog.setNo(getString(R.string.cloudLink_cancel), null, ()-> safetyDialog.dismiss());
        safetyDialog.show();
    }

    /**
     * Called after a successful save. It repeats the view locking of setSecretView, then writes
     * the mode into the shared settings bean (RTP mode 2 when on, 1 when off, plus the GM flag)
     * and sets the secret certificate through GMUtil.
     */
    private void setSecretInfo(boolean secretSwitchState){
        TsdkAppInfoParam tsdkAppInfoParam=new TsdkAppInfoParam();
        if (secretSwitchState) {
            transport = 1;
            tvTransferMode.setRightString(sipTransport.get(1));
            serverPort.setText(String.valueOf(SIP_NEW_PORT));
            serverPort.setTextColor(ContextCompat.getColor(this,R.color.hideColor));
            tsdkAppInfoParam.setIsCloseSecurityChannel(0);
            ServiceSettingBeanV2.getInstance().setRtpMode(2);
        } else {
            tsdkAppInfoParam.setIsCloseSecurityChannel(1);
            serverPort.setTextColor(ContextCompat.getColor(this,R.color.titleBarTextColor));
            ServiceSettingBeanV2.getInstance().setRtpMode(1);
        }
        tvTransferMode.setEnabled(!secretSwitchState);
        serverPort.setEnabled(!secretSwitchState);
        ServiceSettingBeanV2.getInstance().setIsOpenGm(secretSwitchState);
        GMUtil.setSecretCertificate(this,secretSwitchState);
    }

    /**
     * The sheet is created once and reused, but its listener, title and data are set again on each
     * click, after show.
     */
    @OnClick(R.id.tv_transfer_mode)
    public void transferModeOnClick(View view){
        if(null == bottomSheetDialog){
            bottomSheetDialog=new CloudBottomSheetDialogV2(this);
        }
        if(!bottomSheetDialog.isShowing()){
            bottomSheetDialog.show();
        }
        // Item position i indexes sipTransport and serverPortNumber alike. The choice, port text
        // and transport field change only on the confirm path of showSafetyAlert; if the warning
        // is cancelled, the sheet stays open.
        bottomSheetDialog.setOnItemClickListener((baseQuickAdapter, view1, i) -> {
            showSafetyAlert(sipTransport.get(i),tvTransferMode.getRightString(),()->{
                transport=i;
                tvTransferMode.setRightString(sipTransport.get(i));
                serverPort.setText(String.valueOf(serverPortNumber.get(i)));
                bottomSheetDialog.dismiss();
            });

        });
        bottomSheetDialog.setTitle(getString(R.string.cloudLink_login_sipTransport));
        bottomSheetDialog.setData(sipTransport);

    }
    /**
     * The transport index is passed as it is; the port and HTTPS port are sent as trimmed text for
     * the presenter to validate.
     */
    @OnClick(R.id.save_server_button)
    public void saveOnClick(View view) {
        LogUtil.logTagged(TAG, "user click save_server_button");


        String serverAddressValue = serverAddress.getText().toString().trim();
        String serverPortValue = serverPort.getText().toString().trim();
        boolean proxySwitchState = proxySwitch.getSwitchIsChecked();
        boolean secretSwitchState = secretSwitch.getSwitchIsChecked();
        boolean tlsState=tlsMode.getSwitchIsChecked();
        String sipUrlValue = sipUrl.getText().toString().trim();
        String httpsPortValue = serverHttpsPort.getText().toString().trim();
        //点击保存时，执行输入项校验，如果校验结果都通过，则保存
        if (mPresenter.check(serverAddressValue, serverPortValue,httpsPortValue)) {
            mPresenter.doSave(serverAddressValue, serverPortValue, httpsPortValue, proxySwitchState, secretSwitchState,tlsState,sipUrlValue,transport);
        }
    }


    @Override
    protected ServerSettingPresenterImpl createPresenter() {
        return new ServerSettingPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_server_setting;

    }

    @Override
    protected void initIntent() {

    }

    /**
     * Compares the address now stored with the one loaded at start. TextUtils.equals treats two
     * nulls as equal, so only a real change sends the switch-address broadcast before the toast
     * and finish.
     */
    @Override
    public void saveSuccess(boolean secretSwitchState) {
        setSecretInfo(secretSwitchState);
        String serviceAddress = EncryptedSPTool.getString(this, "login_server_address");
        if(!TextUtils.equals(oldServiceAddress,serviceAddress)){
          LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.login.switch.server_address", null);
        }
        LogUtil.logTagged(TAG, "saveSuccess");
        ToastUtil.toast(getString(R.string.cloudLink_saveSuccess));
        finish();
    }

}
