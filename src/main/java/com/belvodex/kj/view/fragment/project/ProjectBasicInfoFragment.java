/*
 * Fills the basic-info tab of a project's detail from one ProjectDetailItem. findView binds the
 * text views and the picture list. updateView then writes the category, area, contact, phone,
 * places, end time, description and sample pictures, so it must run after findView. Nothing is
 * loaded here; the caller passes the item in.
 */
package com.belvodex.kj.view.fragment.project;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.model.res.ProjectDetailRes;
import com.belvodex.kj.view.adapter.ProjectSamplePicAdapter;
import com.belvodex.kj.view.core.AbsFragment;
import com.belvodex.kj.view.layout.StretchableListView;

import java.util.ArrayList;

public class ProjectBasicInfoFragment extends AbsFragment {

    private TextView tv_p_detail_cate;
    private TextView tv_p_detail_area;
    private TextView tv_p_detail_contact;
    private TextView tv_p_detail_join_num;
    private TextView tv_p_detail_end_time;
    private TextView tv_p_detail_phone;
    private TextView tv_p_detail_description;
    private TextView tv_p_detail_no_pic;
    private StretchableListView stretch_project_case_pic;
    private ProjectDetailRes.ProjectDetailItem projectDetailItem;

    @Override
    public int getRootViewID() {
        return R.layout.fragment_project_basic_info;
    }

    @Override
    public void findView(View rootView) {
        tv_p_detail_cate = getView(R.id.tv_p_detail_cate);
        tv_p_detail_area = getView(R.id.tv_p_detail_area);
        tv_p_detail_contact = getView(R.id.tv_p_detail_contact);
        tv_p_detail_phone = getView(R.id.tv_p_detail_phone);
        tv_p_detail_join_num = getView(R.id.tv_p_detail_join_num);
        tv_p_detail_end_time = getView(R.id.tv_p_detail_end_time);
        tv_p_detail_description = getView(R.id.tv_p_detail_description);
        tv_p_detail_no_pic = getView(R.id.tv_p_detail_no_pic);
        stretch_project_case_pic = getView(R.id.stretch_project_case_pic);
        stretch_project_case_pic.setFocusable(false);

    }

    public void updateView(ProjectDetailRes.ProjectDetailItem item) {
        projectDetailItem  = item;
        tv_p_detail_cate.setText(item.getProjectCategoryName());
        tv_p_detail_area.setText(item.getProjectCityName());
        String contact = item.getProjectContactName();
        String phone = item.getProjectContactPhone();
        String comName = item.getProjectCompanyName();
        // An empty contact name falls back to the company name.
        if(TextUtils.isEmpty(contact)) {
            tv_p_detail_contact.setText(comName);
        } else {
            tv_p_detail_contact.setText(contact);
        }

        tv_p_detail_phone.setText(phone);
        String totalNum = item.getProjectAllCount();
        String bidNum = item.getProjectBidCount();
        // Both counts must be decimal integer strings; otherwise Integer.parseInt throws
        // NumberFormatException, and it does so for null too.
        int total = Integer.parseInt(totalNum);
        int bid = Integer.parseInt(bidNum);
        // Free places are the total minus the bids, so 30 total with 12 bids shows 30 in red and
        // then 18 places left in red.
        int surplus = total - bid;
        String txt = "<font color='red'>" + totalNum + "</font>" + " 人  还有 " + "<font color='red'>" + surplus + "</font>" + " 个名额";
        tv_p_detail_join_num.setText(Html.fromHtml(txt));
        String time = item.getProjectRestDate();
        // Values longer than 10 characters keep only their first 10; shorter or empty values are
        // shown as given.
        if(!TextUtils.isEmpty(time) && time.length() > 10) {
            time = time.substring(0, 10);
        }
        // projectState is compared directly, so it must not be null; for a state other than "0" or
        // "1" the text replaces the date.
        String projectState = item.getProjectState();
        // 状态不是 0 或 1 时项目已结束
        if(!projectState.equals("0") && !projectState.equals("1")) {
            time = "已结束";
        }
        tv_p_detail_end_time.setText(time);
        String html = item.getProjectIntro();
        // The intro is parsed as HTML and shown as plain text, so its markup is dropped.
        tv_p_detail_description.setText(Html.fromHtml(html).toString());

        ArrayList<ProjectDetailRes.ProjectDetailItem.ProjectAlbums> albums = item.getProjectAlbums();
        // With no pictures the list is removed from the layout with GONE; otherwise each call sets
        // a new adapter.
        if(Utils.isListEmpty(albums)) {
            tv_p_detail_no_pic.setVisibility(View.VISIBLE);
            stretch_project_case_pic.setVisibility(View.GONE);
        } else {
            tv_p_detail_no_pic.setVisibility(View.INVISIBLE);
            stretch_project_case_pic.setVisibility(View.VISIBLE);
            ProjectSamplePicAdapter adapter = new ProjectSamplePicAdapter(albums, getActivity());
            stretch_project_case_pic.setAdapter(adapter);
        }

    }


}
