/*
 * Shows each album, given as a list of local file entries, as a list row with a cover image, the
 * folder name and a picture count. The adapter supplies one row layout and a new view holder for
 * each position. The holder's loadData fills the injected views from the list.
 */
package com.zendenor.xuehu.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendenor.xuehu.R;
import com.zendenor.xuehu.imageloader.ImageLoaderHelp;
import com.zendenor.xuehu.model.LocalFileEntity;
import com.zendenor.xuehu.utils.ScreenDisplayUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class LocalAlbumListAdapter extends BaseAdapterInject<List<LocalFileEntity>>{

	private String TAG = LocalAlbumListAdapter.class.getSimpleName() ;
	private int width ;
	
	public LocalAlbumListAdapter(Context context) {
		super(context);
		// The width is a third of the screen width minus 4dp in pixels. For example, on a 1080px
		// screen where dp2Px returns 8, this gives 360 - 8 = 352.
		width = ScreenDisplayUtils.getInstance().getScreen_width(context)
				/ 3 - ScreenDisplayUtils.getInstance().dp2Px(context, 4) ;
	}

	@Override
	public int getConvertViewId(int position) {
		return R.layout.local_album_list_item;
	}

	@Override
	public ViewHolderInject<List<LocalFileEntity>> getNewHolder(int position) {
		return new AppListViewHolder();
	}
	
	public class AppListViewHolder extends ViewHolderInject<List<LocalFileEntity>>{
		
		@ViewInject(R.id.iv_album_list)
		ImageView iv_album_list ;
		@ViewInject(R.id.tv_album_name)
		TextView tv_album_name ;
		@ViewInject(R.id.tv_album_size)
		TextView tv_album_size ;
		
		private List<LocalFileEntity> data ;
		
		@Override
		public void loadData(List<LocalFileEntity> data, int position) {
			this.data = data ;
			if(data == null || data.size() < 1)
				return ;
			// Entry 0 is left out of the count, and the cover and name come from entry 1. A list
			// of 5 shows 4张. A list of one shows 0张 and takes the else branch.
			tv_album_size.setText(data.size() - 1 + "张");
			if(data.size() > 1 && data.get(1) != null){
				tv_album_name.setText(data.get(1).getFolder());
				String uri = data.get(1).getOriginalUri();
				ImageLoaderHelp.getInstance().loadImage(mContext, "file://" + uri, iv_album_list);
			}else{
				// Clearing the image and the name removes values that a recycled holder may still
				// show from an earlier album.
				iv_album_list.setImageResource(0);
				tv_album_name.setText("");
			}
		}
		

	}
	
}
