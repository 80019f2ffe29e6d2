/*
 * Shows the saved login accounts, each row with a clear button that deletes that account from
 * encrypted preferences. The adapter's list is the same object handed to ArrayAdapter. Clearing
 * and refilling it in refreshHistory changes what getItem returns before notifyDataSetChanged
 * redraws. Row taps, and the removal of the account currently stored as logged in, go to
 * OnItemClickListener.
 */
package com.talnolin.cloundlink.modulev2.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.modulev2.bean.UserAccountInfoBean;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LoginAccountHistoryAdapterV2 extends ArrayAdapter<UserAccountInfoBean> {
    private static final String TAG = LoginAccountHistoryAdapterV2.class.getSimpleName();
    private final int resourceId;
    private Context context;

    /**
     * Backing list shared with ArrayAdapter; edits here change the rows shown.
     */
    private List<UserAccountInfoBean> list;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public LoginAccountHistoryAdapterV2(Context context, int textViewResourceId,
                                        List<UserAccountInfoBean> list) {
        super(context, textViewResourceId, list);
        resourceId = textViewResourceId;
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final UserAccountInfoBean item = getItem(position);
        // A new row is inflated on every call; convertView is not reused.
        View view = LayoutInflater.from(context).inflate(resourceId, parent, false);
        TextView textViewAccount = (TextView) view
                .findViewById(R.id.login_history_account);
        ((ImageView) view.findViewById(R.id.login_history_account_clear)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Removes the account from the stored list and deletes its own stored key. The
                // visible list is then rebuilt from what remains stored. If anything throws, every
                // saved account is wiped and the error is logged.
                try {
                    List<UserAccountInfoBean> userAccountInfoBeans = EncryptedSPTool
                            .getListData("prefs_account", UserAccountInfoBean.class);
                    if (userAccountInfoBeans.size() > 0) {
                        // Works on a copy so the whole stored list can be rewritten with
                        // putListData; removal relies on the bean's equals.
                        List<UserAccountInfoBean> list = new ArrayList<>(userAccountInfoBeans);
                        list.remove(item);
                        EncryptedSPTool.putListData("prefs_account", list);
                        EncryptedSPTool.remove(item.getAccount());
                        LoginAccountHistoryAdapterV2.this.list.remove(item);
                        if (onItemClickListener != null) {
                            String account = EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT);
                            // The listener hears about the removal only when the cleared account
                            // equals the one stored as the current login.
                            if (TextUtils.equals(item.getAccount(), account)) {
                                onItemClickListener.removeCurrentLoginAccount();
                            }
                        }
                        refreshHistory(list);
                    }
                } catch (Exception e) {
                    EncryptedSPTool.removeAllAccount(context);
                    LogUtil.logTaggedObjects(TAG, "getView()", e.getMessage());
                }
            }
        });
        textViewAccount.setText(item.getAccount());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.itemClick(position);
                }
            }
        });
        return view;
    }

    /**
     * Reverses the given list and keeps at most its first five entries: with 7 stored accounts,
     * entries 7 down to 3 appear. An empty list leaves the adapter list as it is, though the row
     * was already removed from it before this call, and the view is redrawn either way.
     */
    private void refreshHistory(List<UserAccountInfoBean> list) {
        if (list.size() > 0) {
            Collections.reverse(list);
            this.list.clear();
            if (list.size() >= 5) {
                List<UserAccountInfoBean> sub = list.subList(0, 5);
                this.list.addAll(sub);
            } else {
                this.list.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    public List<UserAccountInfoBean> getList() {
        return list;
    }

    public interface OnItemClickListener {
        void itemClick(int position);

        void removeCurrentLoginAccount();
    }
}
