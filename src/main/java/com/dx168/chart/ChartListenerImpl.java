/*
 * Turns chart events into actions on the quote detail screen that hosts the chart: dialogs,
 * navigation, orientation changes and golden stair data updates. It holds the hosting
 * QuoteDetailFragment, and every handler that touches the UI first checks through
 * isFragmentAttached that the fragment and its activity exist. onOpenAccount, onChangeLineType and
 * the two index callbacks only log. onSlideRefresh works with QuoteDetailActivity to open the next
 * quote in the swipe direction. onContactCustomerService reads the user's stored chat credentials
 * and picks either a recovery dialog or the chat screen.
 */
package com.dx168.chart;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.nortevio.chart.ChartFragment;
import com.nortevio.chart.model.GoldenStairData;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.widget.lineTypeNew.LineTypeTabContainer;
import com.nortevio.tools.UserHelper;
import com.dx168.efsmobile.chat.ChatHelper;
import com.dx168.efsmobile.me.BindPhoneActivity;
import com.dx168.efsmobile.me.LoginActivity;
import com.dx168.efsmobile.quote.QuoteDetailActivity;
import com.dx168.efsmobile.quote.QuoteDetailFragment;
import com.dx168.efsmobile.quote.dialog.MakeCallDialog;
import com.dx168.efsmobile.utils.Util;
import com.dx168.efsmobile.widgets.BaseMessageDialog;
import com.jxyr.qhmobile.R;

import org.joda.time.DateTime;

public class ChartListenerImpl implements ChartFragment.ChartListener {

    private static final String TAG = "ChartListenerImple";
    /**
     * Host that every UI action goes through; it can be null, which isFragmentAttached allows for.
     */
    private QuoteDetailFragment quoteDetailFragment;
    public ChartListenerImpl(QuoteDetailFragment quoteDetailFragment) {
        this.quoteDetailFragment = quoteDetailFragment;
    }



    /**
     * Guards against callbacks that arrive when there is no host or the fragment is detached,
     * because getActivity would then return null and building an Intent or dialog would fail.
     */
    private boolean isFragmentAttached() {
        return quoteDetailFragment != null && quoteDetailFragment.getActivity() != null;
    }


    @Override
    public void onBindPhone(LineType lineType, String source) {
        if (isFragmentAttached()) {
            final BaseMessageDialog dialog = new BaseMessageDialog(quoteDetailFragment.getActivity());
            dialog.setMessage("您尚未绑定手机，是否立即跳转绑定页面？");
            dialog.setCancelMessage("取消");
            dialog.initConfirmButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is closed before navigating, so it is not left showing when the
                    // user comes back.
                    dialog.dismiss();
                    Intent intent = new Intent(quoteDetailFragment.getActivity(), BindPhoneActivity.class);
                    quoteDetailFragment.startActivity(intent);
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onOpenAccount(LineType lineType, String source) {
        Log.d(TAG, "===onOpenAccount===");
    }

    @Override
    public void onChangeLineType(LineType lineType) {
        Log.d(TAG, "changeLineType: " + lineType);


    }

    @Override
    public void onKLineEnterIndexSetting(LineType lineType, String indexType) {
        Log.d(TAG, "===kLine_enterIndexSetting indexType: " + indexType);
    }

    @Override
    public void onKLineChangeIndexType(LineType lineType, String indexType) {
        Log.d(TAG, "===Kline_changeIndexType indexType: " + indexType);
    }

    @Override
    public void onLogin(LineType lineType, String source) {
        if (isFragmentAttached()) {
            Intent intent = new Intent(quoteDetailFragment.getActivity(), LoginActivity.class);
            quoteDetailFragment.startActivity(intent);
            // The custom slide animation only applies if it is set right after startActivity.
            quoteDetailFragment.getActivity().overridePendingTransition(R.anim.quote_right_to_left_in,R.anim.quote_right_to_left_out);
        }
    }

    @Override
    public void callPhone(LineType lineType, String source) {
        if (isFragmentAttached()) {
            // The call dialog is built from the fragment's context rather than the Context
            // argument other handlers get.
            MakeCallDialog makeCallDialog = new MakeCallDialog(quoteDetailFragment.getContext());
            makeCallDialog.show();
        }
    }

    @Override
    public void toLandscape(LineType lineType) {
        if (isFragmentAttached()) {
            quoteDetailFragment.changeToLandscape();
        }
    }

    @Override
    public void toPortrait(LineType lineType) {
        if (isFragmentAttached()) {
            quoteDetailFragment.changeToPortrait();
        }
    }

    @Override
    public void onHowToUse(LineType lineType, String source) {
        if (isFragmentAttached()) {
            switch (source) {
                case "GOLDEN_STAIR":

                    break;
            }
        }
    }

    @Override
    public void onContactCustomerService(final Context context, LineType lineType, String source) {
        if (isFragmentAttached()) {
            // A null context returns at once, because both the lookups and the dialogs need it.
            if (context == null) {
                return;
            }
            if (Util.isShowChat(context)) {
                try {
                    if (TextUtils.isEmpty(UserHelper.getInstance(context).getUserInfo().getHxid())
                            || TextUtils.isEmpty(UserHelper.getInstance(context).getUserInfo().getHxidPwd())
                            || TextUtils.isEmpty(UserHelper.getInstance(context).getCsr().getHXID())) {//当环信信息为空时，重新获取配置
                        String phone = UserHelper.getInstance(context).getUserInfo().getPhone();
                        if (TextUtils.isEmpty(phone)) {
                            final BaseMessageDialog dialog = new BaseMessageDialog(context);
                            dialog.setMessage("您尚未绑定手机，无法使用客服功能。是否立即跳转绑定页面？");
                            dialog.setCancelMessage("取消");
                            dialog.initConfirmButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(context, BindPhoneActivity.class);
                                    context.startActivity(intent);
                                }
                            });
                            dialog.show();
                        } else {
                            final BaseMessageDialog errorDialog = new BaseMessageDialog(context);
                            errorDialog.initConfirmButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    errorDialog.dismiss();
                                    // Only reloads the configuration; the user must trigger this
                                    // handler again to open chat.
                                    Util.getChatConfig(context);

                                }
                            });
                            errorDialog.setMessage("客服信息初始化失败，是否重试？");
                            errorDialog.show();
                        }
                    } else {
                        ChatHelper.getInstance(context).goChat();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }


            }
        }
    }

    @Override
    public void onSlideRefresh(float direction) {
        if (isFragmentAttached()) {
            String query = "";
            FragmentActivity activity = quoteDetailFragment.getActivity();
            if (activity instanceof QuoteDetailActivity) {
                query = ((QuoteDetailActivity)activity).querySlideNext(direction);
            }
            if (!TextUtils.isEmpty(query)) {
                Intent intent = new Intent(quoteDetailFragment.getActivity(), QuoteDetailActivity.class);
                intent.putExtra("category_id", query);
                // This cast holds, because query can only be non-empty after the instanceof branch
                // has set it.
                intent.putExtra("id_list", ((QuoteDetailActivity)activity).getIdList());
                intent.putExtra("slide_direction", direction);
                // The current line type and line level are passed on, so the next quote opens on
                // the same chart view.
                intent.putExtra("lineType", quoteDetailFragment.getCurrentLineType().value);
                intent.putExtra("lineLevel", LineTypeTabContainer.getCurrentLineLevel());
                quoteDetailFragment.getActivity().startActivity(intent);
            }
        }
    }

    @Override
    public void onShowHJJTPro(boolean isShow, GoldenStairData data) {
        if (isFragmentAttached()) {
            quoteDetailFragment.showHJJTZXIndicator(isShow);
            quoteDetailFragment.setHJJTZXData(data);
            if (data != null) {
                // signalTime is treated as seconds and multiplied to epoch milliseconds, so 60
                // becomes 60000; the long literal keeps the product in long arithmetic.
                DateTime detailTime = new DateTime(data.signalTime * 1000L);
                Log.d(TAG, "onShowHJJTPro: dataTime：" + detailTime.toString("MM/dd HH:mm"));
            }
        }
    }

    @Override
    public void onNewHJJTData(GoldenStairData data) {
        if (isFragmentAttached()) {
            quoteDetailFragment.setHJJTZXData(data);
            if (data != null) {
                DateTime detailTime = new DateTime(data.signalTime * 1000L);
                Log.d(TAG, "onNewHJJTData: dataTime：" + detailTime.toString("MM/dd HH:mm"));
            }
        }
    }

    @Override
    public void onRefreshLSPInfo() {
        if (isFragmentAttached()) {


        }
    }

}
