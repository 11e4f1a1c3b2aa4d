/*
 * Builds a blue toolbar, 56dp high, from a fixed layout holding a title, a pair of arrows for
 * stepping between quotes, an optional area enabled by a styled attribute and an optional text
 * action on the right. Each constructor reads the styled attributes first and then inflates and
 * wires the views, because initView depends on the title, right text and flag read from them.
 * Clicks are forwarded to listeners given later through setters, and each listener is checked for
 * null at click time.
 */
package com.dx168.efsmobile.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortevio.chart.util.DensityUtil;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.utils.Util;

public class QuoteToolbar extends Toolbar implements View.OnClickListener{

    public static final float SWITCH_PREVIOUS = 1.0f;
    public static final float SWITCH_NEXT = -1.0f;

    private int actionBarSize;
    private String title;
    private String rightActionText;
    private TextView rightActionView, titleView;

    private OnClickListener rightActionListener;
    private OnClickListener lspClickListener;
    private SwitchQuoteListener switchQuoteListener;

    private ImageView ivLeft;
    private ImageView ivRight;
    private LinearLayout lspLayout;
    private boolean lspVisible = false;

    public QuoteToolbar(Context context) {
        super(context);

        init(null, 0);
    }

    public QuoteToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(attrs, 0);
    }

    public QuoteToolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        initAttrs(attrs, defStyle);
        initView();
    }


    /**
     * Only toggles visibility; initView attaches click forwarding for this area only when the
     * attribute was true, so showing it here otherwise never calls lspClickListener.
     */
    public void changeLspVisible(boolean visible){
        if (lspLayout!=null) {
            if (visible) {
                lspLayout.setVisibility(VISIBLE);
            }else {
                lspLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * Values are read by index in the QuoteToolbar styleable, with the flag at index 1 defaulting
     * to false; recycle sits in finally so the array is returned even if a read throws.
     */
    private void initAttrs(AttributeSet attrs, int defStyle) {
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.QuoteToolbar, defStyle, 0);

        try {
            // 56dp converted to pixels, e.g. 112px at density 2, later used as the toolbar height
            // in initView.
            actionBarSize = DensityUtil.convertDpToPx(this, 56);
            //获取toobar的title
            title = a.getString(0);
            //获取rightactionview的title
            rightActionText = a.getString(2);

            lspVisible = a.getBoolean(1, false);
        } finally {
            a.recycle();
        }
    }

    public void setRightActionViewVisible(int visible){
        if (rightActionView !=null) {
            rightActionView.setVisibility(visible);
        }
    }

    private void initView() {
        // Inflates into this toolbar itself, so the findViewById calls below search the inflated
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.da_xiang_title, this);
        setBackgroundColor(getResources().getColor(R.color.dx_blue_color));
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(LayoutParams.MATCH_PARENT, actionBarSize);

        setLayoutParams(params);

        titleView = (TextView) findViewById(R.id.common_toolbar_title);
        ivLeft = (ImageView) findViewById(R.id.iv_quote_left);
        ivRight = (ImageView) findViewById(R.id.iv_quote_right);
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);

        lspLayout = (LinearLayout) findViewById(R.id.ll_lsp);
        // The area is shown and given a click listener only when the attribute is true; otherwise
        // its visibility stays as the layout defines it.
        if (lspVisible) {
            lspLayout.setVisibility(VISIBLE);


            lspLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lspClickListener != null) {
                        lspClickListener.onClick(v);
                    }
                }
            });

        }

        setActionTitle(title);

        rightActionView = (TextView)findViewById(R.id.common_toolbar_right_text_action);
        if(!TextUtils.isEmpty(rightActionText)) {
            // A non-empty right text is shown unless it equals the label checked here while
            // Util.isShowChat returns false; in that case the view keeps the layout's visibility.
            // An empty text hides the view.
            if (!"小秘书".equals(rightActionText) || Util.isShowChat(getContext())) {
                rightActionView.setVisibility(VISIBLE);
                rightActionView.setText(rightActionText);
                rightActionView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (rightActionListener != null) {
                            rightActionListener.onClick(v);
                        }
                    }
                });
            }
        } else {
            rightActionView.setVisibility(GONE);
        }
    }


    /**
     * {@code title} 不能为空长度为0的字符串，否则没有显示
     */
    public void setActionTitle(String title) {
        // A null or empty title is ignored, so any earlier text stays in place.
        if (!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }
    }

    /**
     * Setting a navigation listener this way also sets the default back icon; the overload below
     * takes the icon resource instead.
     */
    @Override
    public void setNavigationOnClickListener(View.OnClickListener listener) {
        setNavigationIcon(R.drawable.ic_action_back);
        super.setNavigationOnClickListener(listener);
    }

    public void setNavigationOnClickListener(int res, View.OnClickListener listener) {
        setNavigationIcon(res);
        super.setNavigationOnClickListener(listener);
    }

    public void setRightActionOnClickListener(OnClickListener rightActionListener) {
        this.rightActionListener = rightActionListener;
    }

    public void setLspClickListener(OnClickListener lspClickListener) {
        this.lspClickListener = lspClickListener;
    }

    /**
     * Both arrows always share one visibility; they are found in initView, so this works any time
     * after construction.
     */
    public void setSwitchArrowVisibility(int visibility) {
        ivLeft.setVisibility(visibility);
        ivRight.setVisibility(visibility);
    }

    public void setSwitchQuoteListener(SwitchQuoteListener listener) {
        this.switchQuoteListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Each arrow maps to a direction value; a tap with no SwitchQuoteListener set does
        // nothing.
        switch (v.getId()) {
            case R.id.iv_quote_left:
                if (switchQuoteListener != null) {
                    switchQuoteListener.onSwitchQuote(SWITCH_PREVIOUS);
                }
                break;
            case R.id.iv_quote_right:
                if (switchQuoteListener != null) {
                    switchQuoteListener.onSwitchQuote(SWITCH_NEXT);
                }
                break;
            default:
                break;
        }
    }

    /**
     * dst is SWITCH_PREVIOUS (1.0) for the left arrow and SWITCH_NEXT (-1.0) for the right arrow.
     */
    public interface SwitchQuoteListener {
        void onSwitchQuote(float dst);
    }
}
