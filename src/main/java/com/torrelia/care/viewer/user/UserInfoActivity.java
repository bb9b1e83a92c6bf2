package com.torrelia.care.viewer.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.evlevio.smarthome.viewer.api.IZJViewerUser;
import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.evlevio.smarthome.viewer.bean.config.UserVCardBean;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.base.BasicActivity;
import com.torrelia.framwork.utiles.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;

import eventbus.EventMessage;

/**
 * The profile page: the signed-in user's nickname from the SDK's vCard, edited and sent back to
 * it. The new name is saved for the Me tab, which also hears of it (EventBus code 1045).
 */
public class UserInfoActivity extends BasicActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_activity);
        EditText nicknameEdit = findViewById(R.id.nickname_edit);
        nicknameEdit.setText(ZJViewerSdk.getInstance().getUserInstance().getOwnerVCardInfo().getNickName());
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        findViewById(R.id.save_btn).setOnClickListener(v -> save(nicknameEdit.getText().toString().trim()));
    }

    private void save(String nickname) {
        if (TextUtils.isEmpty(nickname)) {
            return;
        }
        IZJViewerUser user = ZJViewerSdk.getInstance().getUserInstance();
        UserVCardBean vCard = user.getOwnerVCardInfo();
        vCard.setNickName(nickname);
        user.setOwnerVCardInfo(vCard);
        PreferenceHelper.getInstance(this).putString("nickname", nickname);
        EventBus.getDefault().post(new EventMessage<>(1045, nickname));
        finish();
    }
}
