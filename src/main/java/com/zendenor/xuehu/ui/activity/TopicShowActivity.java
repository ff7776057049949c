/*
 * Lists the shows that TopicInfoActivity saved in SPHelp for one topic and enters the one the user
 * taps. initData restores the show list and topic id, and initView sets the header and builds the
 * list from them. A tap builds an EnterRoomBus for the chosen show and checks in at once when
 * isPwd is 0, otherwise it asks for a password first. If no show list was saved, the list stays
 * empty.
 */
package com.zendenor.xuehu.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.zendenor.xuehu.R;
import com.zendenor.xuehu.adapter.TopicShowAdapter;
import com.zendenor.xuehu.business.EnterRoomBus;
import com.zendenor.xuehu.model.Constant;
import com.zendenor.xuehu.model.response.TopicInfoResponseEntity;
import com.zendenor.xuehu.utils.LogHelp;
import com.zendenor.xuehu.utils.SPHelp;

import java.lang.reflect.Type;
import java.util.List;

public class TopicShowActivity extends BaseFragmentActivity {


    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivMenu)
    ImageView ivMenu;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private List<TopicInfoResponseEntity.Show> showList;
    /**
     * Read from SPHelp in initData.
     */
    private String topicId = null;

    @Override
    protected Object getCotentView() {
        return R.layout.activity_topic_show;
    }

    @Override
    protected void initData() {
        super.initData();

        // The anonymous TypeToken subclass keeps the generic List<Show> type that erasure would
        // lose, so getDao can rebuild the elements as Show objects.
        Type type = new TypeToken<List<TopicInfoResponseEntity.Show>>() {
        }.getType();
        showList = SPHelp.getInstance().getDao(Constant.SP.showList, type);

        topicId = SPHelp.getInstance().getString(Constant.SP.topicId);

    }

    @Override
    protected void initView() {
        super.initView();
        tvTitle.setText("选择专场");
        ivMenu.setVisibility(View.GONE);

        setTopicShowList();


    }





    private void setTopicShowList(){
        // A null list, meaning nothing was saved under the key, leaves the RecyclerView without an
        // adapter.
        if(showList != null) {

            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);

            for(TopicInfoResponseEntity.Show show: showList)
                 show.setItemType(show.getIsPwd());
            TopicShowAdapter adaper = new TopicShowAdapter(this, showList);
            recyclerView.setAdapter(adaper);

            adaper.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    // position indexes showList directly, the same list the adapter was given.
                    show = showList.get(position);

                    enterRoomBus = new EnterRoomBus(TopicShowActivity.this, topicId, show);

                    // isPwd 0 checks in at once with "0"; any other value shows the password input
                    // first.
                    if (show.getIsPwd() == 0) {
                        LogHelp.d("lyg", "无密码");
                        enterRoomBus.checkinRoom("0");
                    } else {
                        LogHelp.d("lyg", "有密码");
                        enterRoomBus.inputPassword();
                    }
                }
            });

        }
    }

    /**
     * Both fields are replaced on every tap and hold the last chosen show and its EnterRoomBus.
     */
    private TopicInfoResponseEntity.Show show;
    private EnterRoomBus enterRoomBus;

    @OnClick(R.id.ivBack)
    public void onClick() {
        finish();
    }
}
