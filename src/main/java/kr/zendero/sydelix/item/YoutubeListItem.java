/*
 * Serializable holder pairing an index string with a video id string; the index has no setter and
 * is set only by the constructor, while the id can be replaced later.
 */
package kr.zendero.sydelix.item;

import java.io.Serializable;

public class YoutubeListItem implements Serializable {
	public static final long serialVersionUID = 1L;
	public String nIndex;
	public String video_id;
	
	public YoutubeListItem(String index, String video_id) {
		this.nIndex = index;
		this.video_id = video_id;
	}

	public String getIndex() {
		return nIndex;
	}

	public String getVideo_id() {
		return video_id;
	}

	public void setVideo_id(String video_id) {
		this.video_id = video_id;
	}

	@Override
	public String toString() {
		// Both values are wrapped in single quotes, so a null prints as 'null'.
		return "YoutubeListItem{" +
				"nIndex='" + nIndex + '\'' +
				", video_id='" + video_id + '\'' +
				'}';
	}
}
