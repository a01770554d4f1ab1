/*
 * Shows the stories saved in the local database as a list and lets the user remove or open them.
 * onResume reloads the list from the collect DAO every time the screen comes back, and shows the
 * empty view when nothing is stored. Tapping the collect icon asks for confirmation and, on
 * confirm, deletes the entry by its id and reloads the list. Tapping a row opens StoryListActivity
 * for that story. initData must run before initListener and onResume, since both use the adapter
 * it creates.
 */
package com.rallalio.englishstore;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.rallalio.englishstore.adapter.CollectAdapter;
import com.rallalio.englishstore.base.BaseActivity;
import com.rallalio.englishstore.bean.MainStoryResponse;
import com.rallalio.englishstore.dao.EnglishDataBase;
import com.rallalio.englishstore.dialog.TipsDialog;

import java.util.List;

public class CollectActivity extends BaseActivity{
    private RecyclerView recyclerView;
    private TextView emptyView;

    private CollectAdapter collectAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_collect;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycleView);
        emptyView = findViewById(R.id.emptyView);
    }

    @Override
    protected void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        collectAdapter = new CollectAdapter();
        recyclerView.setAdapter(collectAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here picks up entries added or removed on other screens since this one was
        // last shown.
        getCollectList();
    }

    private void getCollectList(){
        List<MainStoryResponse.InfoBean.DataBean> dataBeans =
                EnglishDataBase.getInstance(this).getCollectDao().getCollectList();
        if(dataBeans == null || dataBeans.size() == 0){
            emptyView.setVisibility(View.VISIBLE);
            // Passing null clears rows left from an earlier load, so the last deleted item
            // disappears too.
            collectAdapter.setList(null);
            return;
        }
        emptyView.setVisibility(View.GONE);
        collectAdapter.setList(dataBeans);
    }

    @Override
    protected void initListener() {
        collectAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (view.getId()){
                    case R.id.collectImg:
                        // The position indexes the adapter's current data, which matches the list
                        // shown by the last reload.
                        showDeleteDialog(collectAdapter.getData().get(position));
                        break;
                }
            }
        });
        collectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                goToStoryListActivity(collectAdapter.getItem(position));
            }
        });
    }

    /**
     * 删除收藏
     * @param dataBean
     */
    private void showDeleteDialog(MainStoryResponse.InfoBean.DataBean dataBean) {
        TipsDialog tipsDialog = new TipsDialog(new TipsDialog.MyDialogInterface() {
            @Override
            public void cancelIsClick() {

            }

            @Override
            public void sureIsClick() {
                EnglishDataBase.getInstance(CollectActivity.this).getCollectDao().unCollectByUid(dataBean.getId());
                // The list is read again after the delete so the removed row goes away and the
                // empty view appears once the last entry is removed.
                getCollectList();
            }
        });
        tipsDialog.setTipsContent("确认取消收藏?");
        tipsDialog.setCancelButton("取消");
        tipsDialog.setSureText("确认");
        tipsDialog.show(getSupportFragmentManager(), "aa");
    }

    /**
     * 跳转学习列表
     */
    private void goToStoryListActivity(MainStoryResponse.InfoBean.DataBean dataBean){
        Intent intent = new Intent(this, StoryListActivity.class);
        // The name and id are passed under the keys "name" and "id".
        intent.putExtra("name", dataBean.getName());
        intent.putExtra("id", dataBean.getId());
        startActivity(intent);
    }
}
