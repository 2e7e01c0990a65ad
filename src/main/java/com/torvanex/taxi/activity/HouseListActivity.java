/*
 * Shows a paged list of houses for the city stored under "city_id", loaded through
 * TaxiApi.loadCommunityPage with this activity's HouseListHandler. onCreate builds the views and
 * requests page 1. Pulling down (onRefresh) requests page 1 again, and scrolling to the bottom
 * (onScroll) requests the next page. The loading and canLoadMore flags are set here when a request
 * goes out; they are cleared through the static resetLoading and updateLoadMore helpers, which
 * take the activity as an argument. Tapping a row opens that house's details, and the other
 * controls open other screens.
 */
package com.torvanex.taxi.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvanex.taxi.R;
import com.torvanex.taxi.adapter.PromotionAdapter;
import com.torvanex.taxi.advert.OrderInfo;
import com.torvanex.taxi.utils.DialogUtils;
import com.torvanex.taxi.utils.IntentUtil;
import com.torvanex.taxi.utils.PrefUtils;
import com.torvanex.taxi.utils.TaxiApi;
import com.torvanex.taxi.widget.RefreshActionBtn;
import com.torvanex.taxi.widget.XListView;
import com.torvanex.taxi.widget.XListViewListener;

import java.util.ArrayList;
import java.util.List;

public class HouseListActivity extends Activity implements View.OnClickListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, XListViewListener
{

    private TextView titleView;
    private RelativeLayout backLayout;
    private RelativeLayout homeLayout;
    private Button nowCallButton;
    private Button forwardCallButton;
    private Button joinPrivilegeButton;

    RelativeLayout itemContainer1;
    RelativeLayout itemContainer2;
    RelativeLayout itemContainer3;

    XListView listView;
    PromotionAdapter adapter;

    /**
     * Set true when a pull-to-refresh request goes out; only resetLoading clears it.
     */
    boolean loading;

    RefreshActionBtn refreshButton;

    Dialog loadingDialog;

    List<OrderInfo> houses = new ArrayList<OrderInfo>();

    /**
     * Page number of the latest request, starting at 1; onRefresh resets it to 1 and onScroll
     * increases it.
     */
    int page = 1;
    /**
     * Index just past the last visible row, recomputed on every onScroll call.
     */
    int scrollBottom;
    /**
     * Gate for bottom-of-list paging. It is cleared once a next-page request is sent, so repeated
     * scroll callbacks at the bottom don't request the same page again, and only updateLoadMore
     * sets it back.
     */
    boolean canLoadMore = true;


    private Handler handler = new HouseListHandler(this);

    /**
     * Reads the city from preferences on each call, so a changed city applies to the next page. A
     * null waitMessage skips the modal wait dialog, as onRefresh does while the refresh button
     * shows progress instead; the -1 argument is passed through as is.
     */
    private synchronized void loadHouses(String waitMessage, int page)
    {
        int cityId = PrefUtils.getInt(this.getApplicationContext(), "city_id");
        if (waitMessage != null)
        {
            loadingDialog = DialogUtils.showWaitDialog(this, waitMessage, true);
        }
        TaxiApi.loadCommunityPage(page, cityId, -1, handler);
    }

    /**
     * Reports whether any entry's selfpreferentialId equals status, stopping at the first match; a
     * null or empty list gives false.
     */
    static boolean containsStatus(List<OrderInfo> list, int status)
    {
        if (list != null)
        {
            for (OrderInfo info : list)
            {
                if (info.getSelfpreferentialId() == status)
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns a new list of the entries whose selfpreferentialId equals status, in their original
     * order. For example, ids [3, 1, 3] with status 3 keep the first and third entries. A null
     * list gives an empty list, never null.
     */
    static List<OrderInfo> filterByStatus(List<OrderInfo> list, int status)
    {
        List<OrderInfo> result = new ArrayList<OrderInfo>();
        if (list != null)
        {
            for (OrderInfo info : list)
            {
                if (info.getSelfpreferentialId() == status)
                {
                    result.add(info);
                }
            }
        }
        return result;
    }

    static void resetLoading(HouseListActivity activity)
    {
        activity.loading = false;
    }

    static void updateLoadMore(HouseListActivity activity)
    {
        activity.canLoadMore = true;
    }

    /**
     * Ignored while the refresh button is already refreshing, so repeated pulls don't send
     * duplicate page-1 requests. Resetting page to 1 means a later bottom scroll asks for page 2.
     */
    @Override
    public final void onRefresh()
    {
        if (!refreshButton.isRefreshing())
        {
            refreshButton.startRefresh();
            // 执行刷新代码
            this.loading = true;
            this.page = 1;
            loadHouses(null, page);
        }
    }

    @Override
    public void onClick(View v)
    {
        // The call buttons replace this screen by finishing after they start their target. The
        // privilege button starts a new HouseListActivity on top and keeps this one.
        if (v == backLayout)
        {
            finish();
        }
        else if (v == homeLayout)
        {
            IntentUtil.startActivity(this, MainActivity.class);
        }
        else if (v == nowCallButton)
        {
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), NowCallActivity.class);
            startActivity(intent);
            finish();
        }
        else if (v == forwardCallButton)
        {
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), ForwardCallActivity.class);
            startActivity(intent);
            finish();
        }
        else if (v == joinPrivilegeButton)
        {
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), HouseListActivity.class);
            startActivity(intent);
        }
        else if (v == itemContainer1)
        {
            // The three containers open TuanActivity with intentFlag 2, 1 and 3 respectively. They
            // are hidden in onCreate, so they respond only once something makes them visible.
            Intent intent = new Intent(this.getApplicationContext(), TuanActivity.class);
            intent.putExtra("intentFlag", 2);
            startActivity(intent);

        }
        else if (v == itemContainer2)
        {
            Intent intent = new Intent(this.getApplicationContext(), TuanActivity.class);
            intent.putExtra("intentFlag", 1);
            startActivity(intent);
        }
        else if (v == itemContainer3)
        {
            Intent intent = new Intent(this.getApplicationContext(), TuanActivity.class);
            intent.putExtra("intentFlag", 3);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_list);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(getString(R.string.house_list));

        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        homeLayout = (RelativeLayout) findViewById(R.id.rl_home);
        nowCallButton = (Button) findViewById(R.id.btn_n_car);
        forwardCallButton = (Button) findViewById(R.id.btn_y_car);
        joinPrivilegeButton = (Button) findViewById(R.id.btn_join_privilege);
        itemContainer1 = (RelativeLayout) findViewById(R.id.itemContainer1);
        itemContainer2 = (RelativeLayout) findViewById(R.id.itemContainer2);
        itemContainer3 = (RelativeLayout) findViewById(R.id.itemContainer3);

        itemContainer1.setVisibility(View.GONE);
        itemContainer2.setVisibility(View.GONE);
        itemContainer3.setVisibility(View.GONE);

        listView = (XListView) findViewById(R.id.listV);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        backLayout.setOnClickListener(this);
        homeLayout.setOnClickListener(this);
        nowCallButton.setOnClickListener(this);
        forwardCallButton.setOnClickListener(this);
        joinPrivilegeButton.setOnClickListener(this);
        itemContainer1.setOnClickListener(this);
        itemContainer2.setOnClickListener(this);
        itemContainer3.setOnClickListener(this);

        // Paging relies on onScroll below, because the list's own pull-up loading is switched off
        // right after the adapter is set.
        adapter = new PromotionAdapter(houses, this, R.layout.house_list_item1);
        listView.setAdapter(adapter);
        // 将上拉加载设置成false
        listView.setPullLoadEnable(false);
        // 将下拉刷新设置成true
        listView.setPullRefreshEnable(true);
        // 设置监听事件，需要实现XListViewListener里面的方法
        listView.setXListViewListener(this);

        // The refresh button is created here but not added to any layout; onRefresh uses only its
        // refreshing state.
        refreshButton = new RefreshActionBtn(this);

        // The first load shows the wait dialog and requests page 1.
        loadHouses(getString(R.string.loading_home_info), page);
    }

    @Override
    protected void onDestroy()
    {

        // Releases the adapter's resources before the activity is torn down.
        if (adapter != null)
        {
            adapter.release();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The adapter index is position minus one, so list position 1 shows adapter item 0.
        OrderInfo house = (OrderInfo) adapter.getItem(position - 1);
        Intent intent = new Intent(HouseListActivity.this, HousesDetailsActivity.class);

        // The "id" extra carries getId(), and HousesDetailsActivity reads it back as
        // houseId.
        intent.putExtra("id", house.getId());
        startActivity(intent);

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
        int totalItemCount)
    {
        // For example, first row 5 with 6 rows visible gives scrollBottom 11. If totalItemCount is
        // also 11 and canLoadMore is true, page goes from 1 to 2 and that page is requested.
        scrollBottom = firstVisibleItem + visibleItemCount;
        // No paging happens while the first row is visible. This also keeps a short list that fits
        // on screen from triggering a load on its first layout.
        if (firstVisibleItem == 0)
        {
            return;
        }
        if (scrollBottom == totalItemCount && canLoadMore)
        {
            page++;
            loadHouses(getString(R.string.loading_home_info), page);
            canLoadMore = false;
        }
    }

    /**
     * Scroll state changes are not used; paging is decided in onScroll alone.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
    }

}
