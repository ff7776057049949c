/*
 * Lets the signed-in user view and edit profile details: avatar, nickname, sex, province, city,
 * company, department and duty. initView parses the province and city lists from XML assets and
 * fills the form from the user cached in UserData. Click handlers open list dialogs whose choices
 * set provinceId and cityId, and picking a province clears the chosen city. A picked image is
 * scaled, saved, uploaded through QiniuBus, and its remote URL is kept in imageRemoteUrl. Back or
 * save reads the form and sends it through MineInformationAPI. Only a "0" result copies the
 * non-empty values into the cached user and closes the screen.
 */
package com.zendenor.xuehu.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.zendenor.xuehu.R;
import com.zendenor.xuehu.business.QiniuBus;
import com.zendenor.xuehu.business.SelectPictureBus;
import com.zendenor.xuehu.data.UserData;
import com.zendenor.xuehu.model.City;
import com.zendenor.xuehu.model.Config;
import com.zendenor.xuehu.model.Province;
import com.zendenor.xuehu.model.QiniuFileType;
import com.zendenor.xuehu.model.StateException;
import com.zendenor.xuehu.model.response.BaseResponseEntity;
import com.zendenor.xuehu.model.response.LoginResponseEntity;
import com.zendenor.xuehu.netinterface.MineInformationAPI;
import com.zendenor.xuehu.netinterface.retrofit.BaseCallBack;
import com.zendenor.xuehu.ui.widget.CityHandler;
import com.zendenor.xuehu.ui.widget.LoadProgressView;
import com.zendenor.xuehu.ui.widget.ProvinceHandler;
import com.zendenor.xuehu.utils.BitmapUtils;
import com.zendenor.xuehu.utils.ImageCompressHelp;
import com.zendenor.xuehu.utils.LogHelp;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

import retrofit2.Response;

public class MineInformaionActivity extends BaseFragmentActivity {

	/**
	 * Passed to the album picker to limit the selection to one image; onActivityResult reads only
	 * the first path.
	 */
	private static final int MAX_PICTURE_NUMBER = 1;
	@BindView(R.id.infromation_nickname)
	TextView infromation_nickname;
	@BindView(R.id.mine_information_nickname)
	EditText mine_information_nickname;
	@BindView(R.id.mine_information_sex)
	TextView mine_information_sex;
	@BindView(R.id.mine_information_province)
	TextView mine_information_province;
	@BindView(R.id.mine_information_city)
	TextView mine_information_city;
	@BindView(R.id.mine_information_company)
	EditText mine_information_company;
	@BindView(R.id.mine_information_department)
	EditText mine_information_department;
	@BindView(R.id.mine_information_position)
	EditText mine_information_position;
	@BindView(R.id.mine_touxiang_update)
	ImageView mine_touxiang_update;

	private ListView sexListview;
	private ArrayAdapter<String> sexAdapter;
	private List<String> sexList;
	private List<Province> provinceList;
	private ListView provinceListview;
	private ArrayAdapter<String> provinceAdapter;
	private List<String> provinceNameList;
	private List<City> cityList;
	private ListView cityListview;
	private ArrayAdapter<String> cityAdapter;
	private List<String> cityNameList;
	/**
	 * Stays null until an upload completes, so a save made before then sends a null avatar URL,
	 * and onSuccess skips setting the icon.
	 */
	private String imageRemoteUrl;
	SelectPictureBus selectPictureBus;

	/**
	 * Set either from the cached user or from the dialogs; an empty cityId marks a city cleared by
	 * a province change.
	 */
	private String provinceId;
	private String cityId;
	private String nickname = "";
	private String sex;
	private String company;
	private String department;
	private String duty;
	/**
	 * Holds the local path of the picked image, not the uploaded URL.
	 */
	private String headUrl = "";

	@Override
	protected Object getCotentView() {
		return R.layout.activity_mine_informaion;
	}

	@Override
	protected void initView() {
		super.initView();
		// Lets the content draw behind the status bar and the navigation bar.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

		// One factory serves both parses, and each parse gets a fresh parser and handler. A
		// failure is only printed, which leaves the empty list assigned just below in place.
		SAXParserFactory factory = SAXParserFactory.newInstance();
		provinceList = new ArrayList<Province>();
		provinceNameList = new ArrayList<>();
		SAXParser parser;
		try {
			parser = factory.newSAXParser();
			ProvinceHandler handler = new ProvinceHandler();
			// Loaded as a class-loader resource, so the path carries the assets/ folder prefix.
			InputStream inputStream = getClass().getClassLoader().getResourceAsStream("assets/Provinces.xml");
			parser.parse(inputStream, handler);
			inputStream.close();
			provinceList = handler.getList();
			// The name list is index-aligned with provinceList, so a dialog row position maps
			// straight back to the same Province in onItemClick.
			for (int i = 0; i < provinceList.size(); i++) {
				provinceNameList.add(provinceList.get(i).getName());
			}

		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		cityList = new ArrayList<City>();
		cityNameList = new ArrayList<>();
		// These two fixed options back the sex dialog.
		sexList = new ArrayList<>();
		sexList.add("男");
		sexList.add("女");
		try {
			parser = factory.newSAXParser();
			CityHandler handler = new CityHandler();
			InputStream inputStream = getClass().getClassLoader().getResourceAsStream("assets/Citys.xml");
			parser.parse(inputStream, handler);
			inputStream.close();
			// No city name list is built here; instead, names are filtered by the current province
			// each time the city dialog opens.
			cityList = handler.getList();

		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		final LoginResponseEntity.Data user = UserData.getUser();

		// Picasso loads asynchronously, so the indicator is cancelled as soon as the request is
		// queued, not when the image arrives.
		LoadProgressView.getInstance().showLoad(this);
		String imageUrl = user != null ? user.getIcon() : null;
		LogHelp.i("Debug", "MineInformaionActivity:" + imageUrl);
		// With no stored icon, no request is made and the ImageView keeps what the layout gives
		// it.
		if (user != null && !TextUtils.isEmpty(user.getIcon())) {
			Picasso.with(this).load(imageUrl)
					.placeholder(R.drawable.bg_touxiang)
					.into(mine_touxiang_update);
		}
		LoadProgressView.getInstance().cancelLoad();


		if (user != null && !TextUtils.isEmpty(user.getName())) {
			mine_information_nickname.setText(user.getName());
			infromation_nickname.setText(user.getName());
		}

		if (user != null && !TextUtils.isEmpty(user.getSex())) {
			mine_information_sex.setText(user.getSex());
		}
		// The displayed name comes from matching the stored id against the parsed list. If no
		// entry matches, the field stays blank, but provinceId still keeps the stored value for
		// the next save.
		if (user != null && !TextUtils.isEmpty(user.getProvinceId())) {
			provinceId = user.getProvinceId();
			for (int i = 0; i < provinceList.size(); i++) {
				if (provinceId.equals(provinceList.get(i).getProvinceId())) {
					mine_information_province.setText(provinceList.get(i).getName());
				}
			}
		}
		if (user != null && !TextUtils.isEmpty(user.getCityId())) {
			cityId = user.getCityId();
			for (int i = 0; i < cityList.size(); i++) {
				if(cityId.equals(cityList.get(i).getCityId())) {
					mine_information_city.setText(cityList.get(i).getNAME());
				}
			}
		}
		if (user != null && !TextUtils.isEmpty(user.getCompany())) {
			mine_information_company.setText(user.getCompany());
		}

		if (user != null && !TextUtils.isEmpty(user.getDepartment())) {
			mine_information_department.setText(user.getDepartment());
		}
		if (user != null && !TextUtils.isEmpty(user.getDuty())) {
			mine_information_position.setText(user.getDuty());
		}
	}



	@Override
	protected void initData() {
		super.initData();
	}

	@OnClick({ R.id.information_touxiang_layout, R.id.information_province, R.id.information_city,
			R.id.mine_information_back, R.id.information_save, R.id.inforamtion_sex })
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.information_touxiang_layout:// 头像
				// Results from the album come back through onActivityResult, which reads them via
				// getSelectPictureBus.
				new SelectPictureBus().startAlbum(MineInformaionActivity.this, MAX_PICTURE_NUMBER);
				break;
			case R.id.information_province:// 省份
				final AlertDialog.Builder provinceBuilder = new AlertDialog.Builder(v.getContext());
//    获取布局
				View provinceText = LayoutInflater.from(this).inflate(R.layout.item_listview, null);
//    获取相应的控件
				provinceListview = (ListView) provinceText.findViewById(R.id.listview);
				// The adapter reads provinceNameList, so a row position equals the index into
				// provinceList.
				provinceAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, provinceNameList);
//    绑定适配器
				provinceListview.setAdapter(provinceAdapter);
				provinceBuilder.setView(provinceText);
				final AlertDialog provinceDialog = provinceBuilder.create();
				provinceDialog.show();
				provinceListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Choosing a province clears the city locally, on screen and in the cached
						// user, so a city from the old province cannot stay paired with the new
						// one.
						provinceId = provinceList.get(position).getProvinceId();
						mine_information_province.setText(provinceNameList.get(position));
						LoginResponseEntity.Data user = UserData.getUser();
						user.setCityId("");
						UserData.setUser(user);
						cityId = "";
						cityNameList.clear();
						mine_information_city.setText("");
						provinceDialog.dismiss();
					}
				});
				break;
			case R.id.information_city:// 所在市
				final AlertDialog.Builder cityBuilder = new AlertDialog.Builder(v.getContext());
//    获取布局
				View cityText = LayoutInflater.from(this).inflate(R.layout.item_listview, null);
//    获取相应的控件
				cityListview = (ListView) cityText.findViewById(R.id.listview);
				// Rebuilt each time the dialog opens, holding only the cities whose province id
				// equals the current provinceId; with no province chosen, the list is empty.
				cityNameList.clear();
				for (int i = 0; i < cityList.size(); i++) {
					if (provinceId != null && provinceId.equals(cityList.get(i).getProvinceID())) {
						cityNameList.add(cityList.get(i).getNAME());
					}
				}
				cityAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, cityNameList);
//    绑定适配器
				cityListview.setAdapter(cityAdapter);
				cityBuilder.setView(cityText);
				final AlertDialog cityDialog = cityBuilder.create();
				cityDialog.show();
				cityListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// A row gives only a name, so the city id is recovered by searching
						// cityList for that name within the current province; if several entries
						// match, the last one wins.
						String data = cityNameList.get(position);
						mine_information_city.setText(data);
						for (int i = 0; i < cityList.size(); i++) {
							if (data.equals(cityList.get(i).getNAME()) && provinceId.equals(cityList.get(i).getProvinceID())) {
								cityId = cityList.get(i).getCityId();
							}
						}
						cityDialog.dismiss();
					}
				});
				break;
			case R.id.mine_information_back:// 返回
				// Opens MainActivity without saving and without finishing this screen.
				Intent i = new Intent(MineInformaionActivity.this, MainActivity.class);
				startActivity(i);
				break;
			case R.id.information_save:// 保存数据
				// Saving goes through onBackPressed, which sends the form; the screen closes only
				// after the server reports success.
				onBackPressed();
				break;
			case R.id.inforamtion_sex:// 性别
				final AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
//    获取布局
				View tvSex = LayoutInflater.from(this).inflate(R.layout.item_listview, null);
//    获取相应的控件
				sexListview = (ListView) tvSex.findViewById(R.id.listview);
				sexAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, sexList);
//    绑定适配器
				sexListview.setAdapter(sexAdapter);
				builder.setView(tvSex);
				final AlertDialog sexDialog = builder.create();
				sexDialog.show();
				sexListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						mine_information_sex.setText(sexList.get(position));
						sexDialog.dismiss();
					}
				});
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		// Any result other than RESULT_OK skips the picture handling, but the superclass call at
		// the end still runs.
		if (resultCode == RESULT_OK) {
			final LoginResponseEntity.Data user = UserData.getUser();
			List<String> path_local_list = getSelectPictureBus().onActivityResult(requestCode, resultCode, data);

			if (path_local_list != null) {
				// Only the first path is used; the picture is loaded with 480 by 480 bounds before
				// it is saved to disk and uploaded.
				headUrl = path_local_list.get(0);
				Bitmap bitmap = BitmapUtils.getBitmap(headUrl, 480, 480);
				ImageCompressHelp.saveBitmapToDisk(bitmap, new ImageCompressHelp.CompressBitmapListener() {
					@Override
					public void onComplere(String path) {
						// The chain runs from compressed file path to QiniuBus upload, and the
						// returned key is appended to Config.QINIU_SERVER_URL. The new URL is
						// shown and written to the cached user right away, before the profile
						// itself is saved.
						QiniuBus.upload(path, QiniuFileType.img, new QiniuBus.QiniuUploadListener() {
							@Override
							public void complete(String key) {
								imageRemoteUrl = Config.QINIU_SERVER_URL + key;
								Picasso.with(MineInformaionActivity.this).load(imageRemoteUrl).into(mine_touxiang_update);
								user.setIcon(imageRemoteUrl);
								UserData.setUser(user);
								LogHelp.i("Debug", "imageRemoteUrl:" + imageRemoteUrl);
							}
						});
					}
				});
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 选着图片
	 */
	public SelectPictureBus getSelectPictureBus() {
		// Created on first use and reused afterwards, so every activity result goes through the
		// same instance.
		if (selectPictureBus == null) {
			selectPictureBus = new SelectPictureBus();
		}
		return selectPictureBus;
	}

	@Override
	public void onBackPressed() {
		nickname = mine_information_nickname.getText().toString();
		sex = mine_information_sex.getText().toString();
		company = mine_information_company.getText().toString();
		department = mine_information_department.getText().toString();
		duty = mine_information_position.getText().toString();
		// provinceId and cityId come from fields rather than text views, so they can be null when
		// the user never had or chose a value.
		MineInformationAPI.get(imageRemoteUrl, nickname, sex, provinceId, cityId, company, department, duty,
				new BaseCallBack<BaseResponseEntity>() {

					@Override
					public void onSuccess(Response<BaseResponseEntity> response) {

						// A result of "0" marks success. Any other result neither updates the
						// cache nor closes the screen, and no toast is shown.
						if ("0".equals(response.body().getResult())) {
							LoginResponseEntity.Data user = UserData.getUser();
							// Empty values are skipped so a blank field does not overwrite the
							// cached value. For example, a city cleared to "" by a province change
							// leaves the cached city id, already set to "" by the province dialog,
							// untouched.
							if (nickname != null && !"".equals(nickname)) {
								user.setName(nickname);
							}
							if (sex != null && !"".equals(sex)) {
								user.setSex(sex);
							}
							if (provinceId != null && !"".equals(provinceId)) {
								user.setProvinceId(provinceId);
							}
							if (cityId != null && !"".equals(cityId)) {
								user.setCityId(cityId);
							}
							if (company != null && !"".equals(company)) {
								user.setCompany(company);
							}
							if (department != null && !"".equals(department)) {
								user.setDepartment(department);
							}
							if (duty != null && !"".equals(duty)) {
								user.setDuty(duty);
							}
							if (imageRemoteUrl != null && !"".equals(imageRemoteUrl)) {
								LogHelp.i("Debug", "saveDao:" + imageRemoteUrl);
								user.setIcon(imageRemoteUrl);
							}
							UserData.setUser(user);
							finish();
						}
					}

					@Override
					public void onFailure(StateException e) {
						showToastShort("信息保存失败");
					}
				});
	}
}
