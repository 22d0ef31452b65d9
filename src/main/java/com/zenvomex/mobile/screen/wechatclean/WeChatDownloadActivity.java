/*
 * Lists the download files held in WeChatCleanCache, lets the user check them, and reports the
 * selection back. onCreate reads the start type and the choose flag from the intent and builds the
 * adapter, then loads the list and runs a first count. initListState sums the sizes of checked
 * files on an io thread, recording each path in chooseAllMap, and shows the total on the button on
 * the main thread. With the confirm flag it then stores the map as WeChatCleanCache.allGroups,
 * posts a SelectionEvent with the start type and total on EventBus, and finishes the screen.
 */
package com.zenvomex.mobile.screen.wechatclean;

import event.SelectionEvent;

import org.greenrobot.eventbus.EventBus;

import app.junk.wechat.WeChatCleanCache;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenvomex.mobile.R;
import com.zenvomex.mobile.cleanwxjunk.bean.FilePathBean;
import com.zenvomex.mobile.screen.BaseActivity;
import com.zenvomex.mobile.screen.wechatclean.adapter.WeChatDownFileListAdapter;
import com.zenvomex.mobile.utils.FileSizeDisplay;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.HashMap;
import java.util.Map;

public class WeChatDownloadActivity extends BaseActivity {

    public static final String INTENT_START_TYPE = "intent_start_type";

    public static final String INTENT_START_ISSCANCOOSE = "intent_start_IsScanCoose";


    @BindView(R.id.cache_list)
    public
    RecyclerView cache_list;

    @BindView(R.id.tv_toolbar)
    public
    TextView tvToolbar;

    @BindView(R.id.im_back_toolbar)
    public
    ImageView imBack;

    @BindView(R.id.bt_select)
    public
    Button bt_select;

    private WeChatDownFileListAdapter mAdapter;

    private int startType = 0;
    private boolean mIsScanCoose = false;



    private Unbinder unbinder;


    //当选中一个标签的时候，记录当前标签选中的文件
    private Map<String,FilePathBean> chooseAllMap;

    //记录全部选中的总大小
    private long chooseAllSize = 0L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_we_chat_dowfile_list);
        unbinder = ButterKnife.bind(this);
         startType = getIntent().getIntExtra(INTENT_START_TYPE, 0);
         mIsScanCoose = getIntent().getBooleanExtra(INTENT_START_ISSCANCOOSE, false);
        // initView must run first, because it creates mAdapter, which both initData and
        // initListaner use.
        initView();
        initData();
        initListaner();
    }

    private void initData() {
        // The map must exist before the first count, since collectCheckedFiles records nothing
        // while it is null.
        chooseAllMap = new HashMap<>();
        tvToolbar.setText("下载文件");
        mAdapter.setNewData(WeChatCleanCache.getInstance().downloadFiles);
        // This first count only shows the starting total on the button.
        initListState(false);

    }

    private void initListaner() {
        // An item click reruns the count, so the button text follows the latest check states.
        mAdapter.setItemClickListener(view -> onRefreshClick(view));
        // This replaces the listener initView set on bt_select, because a view keeps a single
        // click listener, so a press recounts the list before confirming.
        bt_select.setOnClickListener(view -> onConfirmClick(view));
    }


    @SuppressLint("SetTextI18n")
    private void initView() {
        imBack.setVisibility(View.VISIBLE);
        mAdapter = new WeChatDownFileListAdapter(mIsScanCoose);
        cache_list.setAdapter(mAdapter);
        bt_select.setOnClickListener(view -> onSubmitClick(view));
    }


    @SuppressLint({"SetTextI18n", "CheckResult"})
    public void initListState(boolean isConfirm) {

        // Each call starts a fresh count: the sum is built on an io thread and handed to
        // updateSelection on the main thread.
        new SingleCreate<Long>(emitter -> collectCheckedFiles(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(
                        RxLifecycle.<Long, ActivityEvent>bindUntilEvent(BehaviorSubject.create(),
                                ActivityEvent.DESTROY))
                .subscribe(total -> updateSelection(isConfirm, total));

    }

    /**
     * Every listed file is read, including rows scrolled off screen. For example, two checked
     * files of 1024 and 2048 bytes emit 3072.
     */
    private void collectCheckedFiles(SingleEmitter<Long> emitter) throws Exception {
        long selectSize = 0;
        // Once the views are unbound this returns without emitting, so updateSelection is never
        // called for that count.
        if (null == cache_list) {
            return;
        }

        for (FilePathBean pathBean : WeChatCleanCache.getInstance().downloadFiles) {
            if (pathBean.isChecked) {
                selectSize += pathBean.fileSize;
                if (null != chooseAllMap) {
                    chooseAllMap.put(pathBean.filePath, pathBean);
                }
            } else {
                // Unchecked files stay in the map with a null value instead of being removed, so a
                // path checked earlier and then unchecked no longer maps to its bean, and a
                // repeated path keeps its last state.
                if (null != chooseAllMap) {
                    chooseAllMap.put(pathBean.filePath, null);
                }
            }
        }
        emitter.onSuccess(selectSize);
    }


    private void updateSelection(boolean isConfirm, Long total) throws Exception {
        // bt_select is null after onDestroy unbinds the views, so a count that finishes late is
        // dropped here.
        if (null == bt_select) {
            return;
        }
        chooseAllSize = total;

        bt_select.setText("已选中" + FileSizeDisplay.formatSize(total));
        if (isConfirm) {
            // The same map object becomes the cache's allGroups, not a copy, and it is set before
            // the event is posted.
            WeChatCleanCache.getInstance().allGroups = chooseAllMap;
            EventBus.getDefault().post(new SelectionEvent(startType, chooseAllSize));
            finish();
        }
    }

    private void onRefreshClick(View view) {
        initListState(false);
    }


    private void onConfirmClick(View view) {
        initListState(true);
    }

    /**
     * Reports chooseAllSize as last counted, without recounting the list.
     */
    private void onSubmitClick(View view) {
        WeChatCleanCache.getInstance().allGroups = chooseAllMap;
        EventBus.getDefault().post(new SelectionEvent(startType, chooseAllSize));
        finish();
    }

    /**
     * startType comes back unchanged in the SelectionEvent, and isScanCoose goes to the adapter's
     * constructor.
     */
    public static void satrtWeChatDownFileListActivity(Activity activity, int startType, boolean isScanCoose) {
        Intent intent = new Intent(activity, WeChatDownloadActivity.class);
        intent.putExtra(INTENT_START_TYPE, startType);
        intent.putExtra(INTENT_START_ISSCANCOOSE, isScanCoose);
        activity.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and reset keep a second onDestroy from calling unbind again, which would
        // throw.
        if (null != unbinder) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
