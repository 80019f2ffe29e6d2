/*
 * Shows a list of strings passed in by the caller and returns the index of the tapped row. The
 * intent supplies the toolbar title under choose_title and the items under choose_array. Tapping a
 * row sets RESULT_OK with choose_position and finishes the screen. No presenter is created.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;
import com.talnolin.cloundlink.modulev2.ui.adapter.ChooseAdapter;

import java.util.Arrays;

public class ChooseActivityV2 extends BaseMvpActivityV2 {
    @BindView(com.talnolin.cloundlink.global.R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.list)
    ListView listView;

    private ChooseAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose;
    }

    @Override
    protected BasePresenterV2 createPresenter() {
        // This screen has no presenter; all of its work is done in initView.
        return null;
    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("choose_title");
        String[] chooseArray =
                intent.getStringArrayExtra("choose_array");
        initToolBar(mToolbar, true, title);
        // Without choose_array no adapter is set and the list stays empty, though the click
        // listener is still attached.
        if (chooseArray != null) {
            mAdapter = new ChooseAdapter(this, Arrays.asList(chooseArray));
            listView.setAdapter(mAdapter);
        }
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent1 = new Intent();
            // position is the index into choose_array; for example, tapping the third row returns
            // 2.
            intent1.putExtra("choose_position", position);
            setResult(RESULT_OK, intent1);
            finish();
        });

    }

    @Override
    protected void initData() {

    }

}
