/*
 * Shows a paged list of comment records in a pull-to-refresh RecyclerView and opens
 * ContentDetileActivity when a record is tapped. The first page is requested as soon as the view
 * is created. Pulling down resets curPage to 1, and pulling up raises it before calling
 * getCommentPage, which asks for ten records per page. Answers for page 1 replace recordList and
 * later pages are appended to it; a failed or empty later page rolls curPage back. recordList and
 * curPage are the state shared by both gestures, and after each change the adapter is handed that
 * same list.
 */
package com.fentevel.juchong.modules.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentevel.juchong.R;
import com.fentevel.juchong.base.fragment.AbsBaseFragment;
import com.fentevel.juchong.base.presenter.BaseFragmentPresenter;
import com.fentevel.juchong.common.utils.LogUtil;
import com.fentevel.juchong.entity.BaseEntity;
import com.fentevel.juchong.entity.Comment;
import com.fentevel.juchong.http.HttpManage;
import com.fentevel.juchong.modules.main.adapter.PetListAdapter;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class PetFragment extends AbsBaseFragment {

    @BindView(R.id.swipeRefreshLayout)
    SHSwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    PetListAdapter petListAdapter;
    /**
     * Owned by this fragment and handed to the adapter whole after every change.
     */
    private List<Comment.Record> recordList = new ArrayList<>();
    /**
     * The page most recently requested; it starts at 1 and is rolled back when a load-more gets
     * nothing.
     */
    private int curPage = 1;
    public PetFragment() {
    }

    @Override
    protected int initLayoutID() {
        return R.layout.fragment_pet;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // The first load uses curPage, which is 1 for a new instance.
        getCommentPage(curPage);
    }

    @Override
    protected BaseFragmentPresenter createPresenter() {
        return null;
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        petListAdapter = new PetListAdapter(getContext());
        recyclerView.setAdapter(petListAdapter);
        // One listener handles both gestures, and each gesture moves curPage before the shared
        // request goes out.
        swipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener(){
            @Override
            public void onRefresh() {
                curPage = 1;
                getCommentPage(curPage);
            }

            @Override
            public void onLoading() {
                // Raised before the request. For example, with curPage 3 a load-more asks for page
                // 4; an empty answer sets curPage back to 3, so the next pull asks for page 4
                // again.
                curPage += 1;
                getCommentPage(curPage);
            }

            @Override
            public void onRefreshPulStateChange(float v, int pullState) {
                // 1: pulling, 2: release to refresh, 3: refreshing
                switch (pullState) {
                    case 1:
                        swipeRefreshLayout.setLoaderViewText("下拉刷新");
                        break;
                    case 2:
                        swipeRefreshLayout.setLoaderViewText("松开刷新");
                        break;
                    case 3:
                        swipeRefreshLayout.setLoaderViewText("正在刷新");
                        break;
                }

            }

            @Override
            public void onLoadmorePullStateChange(float v, int pullState) {
                // Load-more states are only logged; the loader text is changed only for the
                // refresh gesture.
                switch (pullState) {
                    case 1:
                        LogUtil.d("上拉加载");
                        break;
                    case 2:
                        LogUtil.d("松开加载");
                        break;
                    case 3:
                        LogUtil.d("正在加载...");
                        break;
                }
            }
        });

        petListAdapter.setClickPetListener(new PetListAdapter.ClickPetListener() {
            @Override
            public void onClick(Comment.Record record) {
                Intent intent = new Intent(getContext(),ContentDetileActivity.class);
                // Only the record's id is passed; the detail screen gets nothing else from this
                // list.
                intent.putExtra("id",record.getId());
                startActivity(intent);
            }
        });

    }

    private void getCommentPage(int page) {
        LogUtil.d("page-》"+page);
        // The page size is fixed at ten records per request.
        HttpManage.getInstance().getComentPageList(page, 10, new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                LogUtil.d("getComentPageList onError");
                // Both indicators are stopped because the request may have come from either a
                // refresh or a load-more. A failed load-more undoes its increment, so the next
                // one asks for the same page again.
                swipeRefreshLayout.finishRefresh();
                swipeRefreshLayout.finishLoadmore();
                if (page > 1) {
                    curPage --;
                }
            }

            @Override
            public void onSuccess(int code, String result) {
                LogUtil.d("getComentPageList->" + result);
                Gson gson = new Gson();
                BaseEntity<Comment> entity = gson.fromJson(result, new TypeToken<BaseEntity<Comment>>() {
                }.getType());
                // The same callback serves both refresh and load-more, so both indicators are
                // finished here, whatever the code.
                swipeRefreshLayout.finishRefresh();
                swipeRefreshLayout.finishLoadmore();
                if (entity.getCode() == 200) {
                    if (entity.getData().getRecords().size() == 0){
                        getAct().showToast("没有更多了");
                        // An empty first page empties the list. An empty later page undoes the
                        // increment from onLoading, so the next load-more asks for the same page
                        // again.
                        if (page == 1) {
                            recordList.clear();
                            petListAdapter.setData(recordList);
                        } else {
                            curPage --;
                        }
                    } else {
                        // This checks the page argument the request was sent with, so a later
                        // page that answers after a refresh does not clear the list.
                        if (page == 1) {
                            recordList.clear();
                        }
                        recordList.addAll(entity.getData().getRecords());
                        petListAdapter.setData(recordList);
                    }

                } else {
                    // A refusal shows the server's message and undoes a load-more's increment.
                    getAct().showToast(entity.getMsg());
                    if (page > 1) {
                        curPage --;
                    }
                }
            }
        });
    }

    public static PetFragment newInstance() {
        return new PetFragment();
    }
}
