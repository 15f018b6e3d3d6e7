package com.obvofen.model.banner;

/**
 * A home banner: its image and the link it opens ("product/<id>" or "category/<id>").
 */
public class Banner {
	private String image = "";
	private String url = "";

	public Banner() {
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
