/*
 * Product grid for the category given by the "cid" extra, filled page by page from
 * ContentProductDao. Page 1 is read on the main thread when the screen is set up. Stopping a
 * scroll at the last item starts a worker thread that fetches the next page and hands it to the
 * handler. The handler appends it to listData, the list backing the adapter. Tapping an item opens
 * CommdityDetailActivity with that product's URL.
 */
package com.mivaro.pregn.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.mivaro.pregn.R;
import com.mivaro.pregn.activity.base.BaseActivity;
import com.mivaro.pregn.adapter.CommodityAdapter;
import com.mivaro.pregn.db.ContentProductDao;
import com.mivaro.pregn.model.ContentListProduct;
import com.mivaro.pregn.util.StringUtils;
import com.mivaro.pregn.view.PageGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品基础列表页面
 * 
 */
public class CommodityActivity extends BaseActivity {

	private PageGridView commGridView;
	private CommodityAdapter commAdapter;
	private ContentProductDao productDao;
	private List<ContentListProduct> listData;
	/**
	 * A missing "cid" extra gives category 0.
	 */
	private long catId;
	/**
	 * Page 1 is loaded in intiData, and each loadNextPage increments before querying, so requests
	 * go to page 2, 3, and so on.
	 */
	private int currentPage = 1;

    private OnScrollListener onScrollListener = new OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        	// For example, with 20 items the load starts when the scroll settles with position 19
        	// visible. Each such stop triggers another load.
        	if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
                    && (view.getLastVisiblePosition() == view
                            .getCount() - 1)) {
        		loadNextPage();
        	}
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                int visibleItemCount, int totalItemCount) {
        	view.getLastVisiblePosition();
        	view.getCount();
        }
    };

	@Override
	protected void processLogic() {
		Intent intent = getIntent();
		String title = intent.getStringExtra("cname");
		catId = intent.getLongExtra("cid", 0);
		headBackButton.setVisibility(View.VISIBLE);
		headTitleTv.setText(title);
		headBackButton.setText(getString(R.string.act_ready));
		intiData();
	}

	protected void intiData() {
		productDao = new ContentProductDao();
		listData = new ArrayList<ContentListProduct>();
		// When the DAO returns null, no adapter is attached and the grid stays empty.
		listData = productDao.getProductListByPage(catId, currentPage);
		if (listData != null) {
			commAdapter = new CommodityAdapter(this, listData);
			commGridView.setAdapter(commAdapter);
		}
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.comm_grid_activity);
	}

	@Override
	protected void findViewById() {
		commGridView = (PageGridView) findViewById(R.id.page_grid_view);
		commGridView.setGravity(Gravity.CENTER);
	}

	@Override
	protected void setListener() {
		commGridView.setOnItemClickListener(commListener);
		headBackButton.setOnClickListener(this);
		commGridView.setOnScrollListener(onScrollListener);
	}

	/**
	 * 加载下一页
	 */
	private void loadNextPage() {
		// The loading footer is shown before the worker starts.
		commGridView.updateFooter(View.VISIBLE);
        // The page query runs on a new thread, one page at a time; each page's rows go to the main
        // thread with its own message, and nextPageData is only written there.
        new Thread() {
            public void run() {
                // The lock is the activity itself, so overlapping loads increment currentPage and
                // query one after another rather than interleaved.
                synchronized (CommodityActivity.this) {
                try {
                    // currentPage advances even when the page comes back null or empty, so later
                    // loads request the following page numbers.
                    currentPage++;
                    List<ContentListProduct> page = productDao.getProductListByPage(catId,
                            currentPage);
                    // The 500 ms pause happens while the lock is held.
                    Thread.sleep(500);
                    if (page != null) {
						handler.obtainMessage(1, page).sendToTarget();
					}else{
						// Message 0 carries no data, and the handler acts only on message 1.
						handler.sendEmptyMessage(0);
					}
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                }
                // The footer is hidden from the worker thread after the lock is released, whether
                // or not a page was found.
                commGridView.updateFooter(View.GONE);
            };
        }.start();
	}

	
	List<ContentListProduct> nextPageData = new ArrayList<ContentListProduct>();
	 // 请求成功
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            if (msg.what == 1) {
                nextPageData = (List<ContentListProduct>) msg.obj;
                onCompletedSucceed();
            }
        };
    };
	 /**
     * 请求成功，显示界面数据
     */
    public void onCompletedSucceed() {
        // An empty page changes nothing. A non-empty one is appended to the adapter's list, and
        // the adapter is notified.
        if (nextPageData != null && nextPageData.size() > 0) {
        	listData.addAll(nextPageData);
        	 commAdapter.notifyDataSetChanged();
            // Queued with post, so it runs after the current message, setting the grid's vertical
            // scroll offset to 20 pixels.
            commGridView.post(new Runnable() {
                public void run() {
                    commGridView.scrollTo(0, 20);
                }
            });
        }
    }
	@Override
	protected void onClickEvent(View v) {
		if (v == headBackButton) {
			finish();
		}
	}
	
	private OnItemClickListener commListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// position indexes listData, the same list the adapter shows.
			String productUrl = listData.get(position).getProductUrl();
			if(StringUtils.isNullOrEmpty(productUrl)){
				// Products without a URL open a fixed product page instead.
				productUrl = "http://m.shop.example/product/104864189.html";
			}		
			Intent intent = new Intent(getApplicationContext(),
					CommdityDetailActivity.class);
			intent.putExtra("productUrl", productUrl);
			// A false "yunma" makes the detail screen use the productUrl extra.
			intent.putExtra("yunma",false);
			startActivity(intent);
		}
	};
}
