/*
 * Shows a provider's bidding record and its reviews. When the host activity is created, it sends a
 * ProviderReportGet for providerId. handleResult routes that answer to handleReport, which uses
 * the first record item to fill the statistics rows and the review section. updateEvaluate
 * computes the share of good reviews, writes the counts into the three radio buttons and keeps the
 * full comment list in allComments. The radio group listener then filters that list by result flag
 * and reuses one ComCommentsAdapter. setProviderId must be called before onActivityCreated, or no
 * request is sent.
 */
package com.belvodex.kj.view.fragment.provider;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.common.LogUtil;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.model.res.ProviderRecordRes;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.belvodex.kj.net.get.ProviderReportGet;
import com.belvodex.kj.view.activity.ProviderDetailActivity;
import com.belvodex.kj.view.adapter.ComCommentsAdapter;
import com.belvodex.kj.view.core.AbsFragment;
import com.belvodex.kj.view.layout.StretchableListView;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 评价
 */
public class ProviderEvaluateFragment extends AbsFragment implements IResultHandler {

    //服务商返点率
    private TextView tv_provider_evaluate_rate;
    //参与项目快竞次数
    private TextView tv_provider_evaluate_attend_num;
    //成功次数
    private TextView tv_provider_evaluate_bid_num;
    //累计意向合作金额
    private TextView tv_provider_evaluate_money;

    //服务商评价
    private TextView tv_provider_evaluate_score;
    //评价大类
    private RadioGroup rg_provider_evaluate_indi;
    //好
    private RadioButton rb_provider_evaluate_good;
    //中
    private RadioButton rb_provider_evaluate_mid;
    //差
    private RadioButton rb_provider_evaluate_bad;


    // 评价列表
    private StretchableListView ll_provider_evaluate_list;
    /**
     * Shown when the list being displayed is empty, and hidden otherwise.
     */
    private TextView tv_comment_no_data;
    //评价列表适配器
    private ComCommentsAdapter adapter;

    private ProviderDetailActivity activity;
    //服务商id
    private String providerId;
    // 所有评价内容
    private ArrayList<ProviderRecordRes.RecordItem.CommentItem> allComments;

    @Override
    public int getRootViewID() {
        return R.layout.fragment_provider_evaluates;
    }

    @Override
    public void findView(View rootView) {
        tv_provider_evaluate_rate = getView(R.id.tv_provider_evaluate_rate);
        tv_provider_evaluate_attend_num = getView(R.id.tv_provider_evaluate_attend_num);
        tv_provider_evaluate_bid_num = getView(R.id.tv_provider_evaluate_bid_num);
        tv_provider_evaluate_money = getView(R.id.tv_provider_evaluate_money);
        tv_provider_evaluate_score = getView(R.id.tv_provider_evaluate_score);
        rg_provider_evaluate_indi = getView(R.id.rg_provider_evaluate_indi);
        rg_provider_evaluate_indi.setOnCheckedChangeListener(new EvaluateFlagChange());
        rb_provider_evaluate_good = getView(R.id.rb_provider_evaluate_good);
        rb_provider_evaluate_mid= getView(R.id.rb_provider_evaluate_mid);
        rb_provider_evaluate_bad= getView(R.id.rb_provider_evaluate_bad);
        ll_provider_evaluate_list = getView(R.id.ll_provider_evaluate_list);
        tv_comment_no_data = getView(R.id.tv_comment_no_data);
    }

    /**
     * All three cases follow the same steps with flags "0", "1" and "2". Nothing happens until
     * updateEvaluate has stored a non-empty allComments, so checking a button before that leaves
     * the list unchanged.
     */
    private class EvaluateFlagChange implements RadioGroup.OnCheckedChangeListener{

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch(checkedId){
                case R.id.rb_provider_evaluate_good:
                    if(!Utils.isListEmpty(allComments)){
                        // Flag "0" selects good reviews.
                        ArrayList<ProviderRecordRes.RecordItem.CommentItem> goods = getListByFlag(allComments,"0");
                        // 没有数据
                        if (Utils.isListEmpty(goods)){
                            tv_comment_no_data.setVisibility(View.VISIBLE);
                        }else{
                            tv_comment_no_data.setVisibility(View.INVISIBLE);
                        }
                        // The adapter is created once, either here or in updateEvaluate; after
                        // that only its data is swapped and refreshed.
                        if(adapter == null){
                            adapter = new ComCommentsAdapter(goods,getActivity());
                            ll_provider_evaluate_list.setAdapter(adapter);
                        } else{
                            adapter.setDataList(goods);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case R.id.rb_provider_evaluate_mid:
                    if(!Utils.isListEmpty(allComments)){
                        // Flag "1" selects neutral reviews.
                        ArrayList<ProviderRecordRes.RecordItem.CommentItem> mids = getListByFlag(allComments,"1");
                        // 没有数据
                        if (Utils.isListEmpty(mids)){
                            tv_comment_no_data.setVisibility(View.VISIBLE);
                        }else{
                            tv_comment_no_data.setVisibility(View.INVISIBLE);
                        }
                        if(adapter == null){
                            adapter = new ComCommentsAdapter(mids,getActivity());
                            ll_provider_evaluate_list.setAdapter(adapter);
                        } else{
                            adapter.setDataList(mids);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case R.id.rb_provider_evaluate_bad:
                    if(!Utils.isListEmpty(allComments)){
                        // Flag "2" selects bad reviews.
                        ArrayList<ProviderRecordRes.RecordItem.CommentItem> bads = getListByFlag(allComments,"2");
                        // 没有数据
                        if (Utils.isListEmpty(bads)){
                            tv_comment_no_data.setVisibility(View.VISIBLE);
                        }else{
                            tv_comment_no_data.setVisibility(View.INVISIBLE);
                        }
                        if(adapter == null){
                            adapter = new ComCommentsAdapter(bads,getActivity());
                            ll_provider_evaluate_list.setAdapter(adapter);
                        } else{
                            adapter.setDataList(bads);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getRecord();
    }

    /**
     * Logs the id and sends the report request only when the id is non-empty.
     */
    private void getRecord() {
        LogUtil.info("providerId="+providerId);
        if(!TextUtils.isEmpty(providerId)){
            ProviderReportGet get = new ProviderReportGet(this);
            get.setProviderId(providerId);
            get.get(getActivity());
        }
    }

    public void setActivity(ProviderDetailActivity activity){
        this.activity = activity;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    @Override
    public void handleResult(String result, ReqCode code) {
        // Any other request code is ignored.
        if(code==ReqCode.PROVIDER_RECORD){
            handleReport(result);
        }
    }

    private void handleReport(String result) {
        ProviderRecordRes res= Utils.jsonToBean(result,ProviderRecordRes.class);
        // On "000" with null or empty data nothing on screen changes; any other code shows the
        // server's message.
        if(res.getCode().equals("000")){
            ArrayList<ProviderRecordRes.RecordItem> data = res.getData();
            if(data!=null&&data.size()>0){
                ProviderRecordRes.RecordItem item = data.get(0);
                updateView(item);
            }
        }else{
            showTips(res.getMsg());
        }
    }

    private void updateView(ProviderRecordRes.RecordItem item) {
        //更新服务商返点率
        tv_provider_evaluate_rate.setText(item.getJohnRate()+"%");
        String joinNumHtml = "参与项目快竞： <font color=\"red\">"+item.getJoinProjectCount()+"</font>次";
        // Html.fromHtml turns the font tag into a span, so the count is drawn in red inside the
        // label.
        tv_provider_evaluate_attend_num.setText(Html.fromHtml(joinNumHtml));
        String bidNumHtml = "成功中标： <font color=\"red\">"+item.getBidProjectCount()+"</font>次";
        tv_provider_evaluate_bid_num.setText(Html.fromHtml(bidNumHtml));
        String projectMoney = item.getBidProjectMoney();
        // The amount passes through Utils.getDotNum before it is placed in the red span.
        String moneyHtml = "累计意向合作金额： <font color=\"red\">"+Utils.getDotNum(projectMoney)+"</font>元";
        tv_provider_evaluate_money.setText(Html.fromHtml(moneyHtml));
        //更新评价
        updateEvaluate(item);
    }

    private void updateEvaluate(ProviderRecordRes.RecordItem item) {
        //更新评价率
        String commentCount = item.getCommentCount();
        String goodCommentCount = item.getGoodCommentCount();
        String middleCommentCount = item.getMiddleCommentCount();
        String badCommentCount = item.getBadCommentCount();

        // Both counts must be decimal integer strings; Integer.parseInt throws
        // NumberFormatException otherwise.
        int commentNum = Integer.parseInt(commentCount);
        int goodNum = Integer.parseInt(goodCommentCount);
        if(commentNum>0){
            // The rate is a float percentage: 7 good out of 9 gives 77.777…, which the "0.00"
            // pattern formats as "77.78".
            float goodRate = goodNum*100f/commentNum;
            DecimalFormat decimalFormat=new DecimalFormat("0.00");//小数不足2位时以0补足
            String rateText=decimalFormat.format(goodRate);//format 返回的是字符串

            tv_provider_evaluate_score.setText(rateText+"%");
            //更新评价单选内容
            String goodHtml = "好<font color=\"red\">"+goodCommentCount+"</font>次";
            rb_provider_evaluate_good.setText(Html.fromHtml(goodHtml));
            String midHtml = "中<font color=\"red\">"+middleCommentCount+"</font>次";
            rb_provider_evaluate_mid.setText(Html.fromHtml(midHtml));
            String badHtml = "差<font color=\"red\">"+badCommentCount+"</font>次";
            rb_provider_evaluate_bad.setText(Html.fromHtml(badHtml));
            //更新评论列表
            allComments = item.getComments();
            if(!Utils.isListEmpty(allComments)){
                tv_comment_no_data.setVisibility(View.INVISIBLE);
                if(adapter == null){
                    adapter = new ComCommentsAdapter(allComments,getActivity());
                    ll_provider_evaluate_list.setAdapter(adapter);
                } else{
                    adapter.setDataList(allComments);
                    adapter.notifyDataSetChanged();
                }
            }else{
                tv_comment_no_data.setVisibility(View.VISIBLE);
            }
        }else {
            // With zero reviews the score shows 100.00% and the no-data hint; the radio labels
            // keep their layout text.
            tv_provider_evaluate_score.setText("100.00%");
            tv_comment_no_data.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 根据评价内容2：“差”，1：“中”；0：“好”，来筛选评论
     * @param list
     * @param flag
     * @return the list according to the flag
     */
    private ArrayList<ProviderRecordRes.RecordItem.CommentItem> getListByFlag(ArrayList<ProviderRecordRes.RecordItem.CommentItem> list,
                                                                              String flag){
        // Builds a new list, so the input is not changed and its order is kept: results "0", "2",
        // "0" with flag "0" give the first and third items.
        ArrayList<ProviderRecordRes.RecordItem.CommentItem> newList=new ArrayList<ProviderRecordRes.RecordItem.CommentItem>();
        ProviderRecordRes.RecordItem.CommentItem item;
        for(int i=0;i<list.size();i++){
            item=list.get(i);
            String commentResult = item.getCommentResult();
            // Matching is exact string equality on the comment result.
            if(commentResult.equals(flag)) newList.add(item);
        }
        return newList;
    }

}
