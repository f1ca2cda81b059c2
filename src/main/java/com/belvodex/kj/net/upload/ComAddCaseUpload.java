/*
 * Uploads a new case album (owner, channel, name and content) together with its images as one
 * multipart request under ReqCode.ADD_COM_CASE. All values come from setters called beforehand,
 * and setParams reads them in one pass.
 */
package com.belvodex.kj.net.upload;

import android.text.TextUtils;

import com.belvodex.kj.net.core.AbsHttp;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class ComAddCaseUpload extends AbsHttp {

	private String userId;
	private String channelId ;
	private String albumName;
	private String albumContent;
	private ArrayList<String> files;

	public ComAddCaseUpload(IResultHandler handler) {
		super(handler, ReqCode.ADD_COM_CASE);
	}

	@Override
	protected String domain() {
		return "User/AddMyCase.ashx";
	}

	@Override
	protected RequestParams setParams(RequestParams params) {
		params.put("userId", userId);
		params.put("channelId", channelId);
		params.put("albumName", albumName);
		params.put("albumContent", albumContent);
		// A null files list means no images are sent. Keys follow the list index, not the number
		// of parts actually sent: for paths [a, "", b] the parts are imageFiles_0 and
		// imageFiles_2, because the empty entry is skipped but still uses index 1.
		if(files!=null){
			int size = files.size();
			for (int i = 0; i < size; i++) {
				String image = files.get(i);
				String key = "imageFiles_" + i ;
				if(!TextUtils.isEmpty(image)){
					File file = new File(image);
					try {
						params.put(key, file, "image/png");
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return params;
	}

	public void setAlbumContent(String albumContent) {
		this.albumContent = albumContent;
	}

	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}

	public void setFiles(ArrayList<String> files) {
		this.files = files;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
}
