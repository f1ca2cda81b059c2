/*
 * Submits a bid on a project as one multipart request under ReqCode.BID_PRICE: contact details,
 * description, unit price, quantity and total, plus optional images. Every value comes from a
 * setter, so the setters must run before setParams builds the request. Values are sent exactly as
 * given; nothing is computed here, including total from price and count.
 */
package com.belvodex.kj.net.upload;

import android.text.TextUtils;

import com.belvodex.kj.common.Utils;
import com.belvodex.kj.net.core.AbsHttp;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

public class BidPricePost extends AbsHttp {

	private String projectId ;
	private String bidId ;
	private String userId ;
	private String contactName ;
	private String contactPhone ;
	private String email ;
	private String bidDescription ;
	private String planDescription ;
	private String price ;
	private String count ;
	private String total ;
	private List<String> imageFiles ;

	public BidPricePost(IResultHandler handler) {
		super(handler, ReqCode.BID_PRICE);
	}

	@Override
	protected String domain() {
		return "User/SubmitBidProject.ashx";
	}

	@Override
	protected RequestParams setParams(RequestParams params) {
		params.put("projectId", projectId);
		params.put("bidId", bidId);
		params.put("userId", userId);
		params.put("contactName", contactName);
		params.put("contactPhone", contactPhone);
		params.put("email", email);
		params.put("bidDescription", bidDescription);
		// planDescription is the only text field that is checked: it is sent only when it is
		// neither null nor empty.
		if (!TextUtils.isEmpty(planDescription)) {
			params.put("planDescription", planDescription);
		}
		// The server keys differ from the field names: price goes as Unit_Price, count as
		// bid_Number and total as bidPrice.
		params.put("Unit_Price", price);
		params.put("bid_Number", count);
		params.put("bidPrice", total);
		// Images are optional. Each path becomes a PNG part keyed image0, image1 and so on, with
		// no underscore, unlike AuthInitPost's image_0. A file that cannot be opened is printed
		// and left out, and the later keys keep their list index.
		if (!Utils.isListEmpty(imageFiles)) {
			for (int i = 0; i < imageFiles.size(); i++) {
				File f = new File(imageFiles.get(i));
				String key = "image"+i ;
				try {
					params.put(key, f, "image/png");
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		return params;
	}

	public void setBidDescription(String bidDescription) {
		this.bidDescription = bidDescription;
	}

	public void setBidId(String bidId) {
		this.bidId = bidId;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setImageFiles(List<String> imageFiles) {
		this.imageFiles = imageFiles;
	}

	public void setPlanDescription(String planDescription) {
		this.planDescription = planDescription;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
