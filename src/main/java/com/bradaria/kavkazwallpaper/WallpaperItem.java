/*
 * Holds one wallpaper entry: a title, the thumbnail URL and full-image URL, and a source text. The
 * setters fill it while the database is read.
 */
package com.bradaria.kavkazwallpaper;

public class WallpaperItem {
	private String title, thumb, image, source;
	
	public WallpaperItem() {
		
	}
	
	public String getImage() {
		return image;
	}
	
	public void setImage(String image) {
		this.image = image;
	}
	
	public String getSource() {
		return source;
	}
	
	public void setSource(String source) {
		this.source = source;
	}
	
	public String getThumb() {
		return thumb;
	}
	
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
}
