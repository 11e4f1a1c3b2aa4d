/*
 * Lists the quantification indexes from the INDEXES table and opens the tapped one in
 * QuantificationDetailActivity. Each row is a pair of display name and page address.
 * CommonAdapter's convert writes the name into tv_title, and the click listener passes the name as
 * EXTRA_TITLE and the address as EXTRA_PAGE. The list is fixed, so the progress widget goes
 * straight to content and no loading state is ever shown.
 */
package com.dx168.efsmobile.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pelralin.swipe.SwipeRefreshLayout;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseActivity;
import com.dx168.efsmobile.home.adapter.CommonAdapter;
import com.dx168.efsmobile.home.widget.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import ru.vang.progressswitcher.ProgressWidget;

/**
 * The quantification indexes; a tap opens the index's page in QuantificationDetailActivity, the
 * same way the LSP banner does.
 */
public class QuantificationIndexActivity extends BaseActivity {

    /**
     * Each row needs at least two elements: index 0 is the title shown and passed on, and index 1
     * is the page address. Adding a row adds a list entry with no other change.
     */
    private static final String[][] INDEXES = {
            {"LSP", "file:///android_asset/imagedetail/lsp.html"},
    };

    @InjectView(R.id.common_status_bar)
    View mCommonStatusBar;
    @InjectView(R.id.common_toolbar_title)
    TextView mCommonToolbarTitle;
    @InjectView(R.id.common_toolbar_right_text_action)
    TextView mCommonToolbarRightTextAction;
    @InjectView(R.id.common_toolbar_right_action_container)
    LinearLayout mCommonToolbarRightActionContainer;
    @InjectView(R.id.common_toolbar)
    Toolbar mCommonToolbar;
    @InjectView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @InjectView(R.id.progress_widget)
    ProgressWidget mProgressWidget;
    @InjectView(R.id.swipe_container_empty_view)
    SwipeRefreshLayout swipeRefreshLayoutEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quantification_index);
        ButterKnife.inject(this);
        setTitle("量化指标");

        // The rows are copied into a list for the adapter; the String arrays themselves are added
        // by reference, not copied.
        List<String[]> indexes = new ArrayList<>();
        for (String[] index : INDEXES) {
            indexes.add(index);
        }
        CommonAdapter<String[]> adapter = new CommonAdapter<String[]>(this, indexes, R.layout.list_item_quantification_index) {
            @Override
            public void convert(ViewHolder holder, String[] index) {
                ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(index[0]);
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener<String[]>() {
            @Override
            public void onItemClick(ViewGroup parent, View convertView, String[] index, int pos) {
                Intent intent = new Intent(QuantificationIndexActivity.this, QuantificationDetailActivity.class);
                intent.putExtra(QuantificationDetailActivity.EXTRA_TITLE, index[0]);
                intent.putExtra(QuantificationDetailActivity.EXTRA_PAGE, index[1]);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View convertView, String[] index, int pos) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        // The data is already in memory, so content is shown at once; the empty view and its
        // refresh layout are never used here.
        mProgressWidget.showContent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }
}
