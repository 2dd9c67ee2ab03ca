/*
 * Shows the user's devices in a spinner and shows one of five status panels to match the selected
 * device, sending arm, disarm and safety-index requests built from the last known location.
 * checkDevice posts a device query, and its listener decrypts the list, fills the spinner names
 * and restores the saved selection. Selecting an item stores its index, sets currentCar and picks
 * a panel through queryCurrentCarState. Panel buttons set gotoType and go through
 * getLocationAndSFCFGS, and successful results update the cached device status locally. A push
 * broadcast puts a badge on the toolbar, held in a static field shared by every instance.
 */
package com.kb260.bjtzzbtwo.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.kb260.bjtzzbtwo.R;
import com.kb260.bjtzzbtwo.app.AppConstant;
import com.kb260.bjtzzbtwo.app.BaseApplication;
import com.kb260.bjtzzbtwo.bean.Device;
import com.kb260.bjtzzbtwo.bean.Result;
import com.kb260.bjtzzbtwo.bean.SafetyIndex;
import com.kb260.bjtzzbtwo.nohttp.HttpListener;
import com.kb260.bjtzzbtwo.ui.base.BaseFragment;
import com.kb260.bjtzzbtwo.ui.device.AddDeviceActivity;
import com.kb260.bjtzzbtwo.ui.device.CancelReportLossActivity;
import com.kb260.bjtzzbtwo.ui.device.DeviceDetailActivity;
import com.kb260.bjtzzbtwo.ui.device.FortifyLogActivity;
import com.kb260.bjtzzbtwo.ui.device.MessageTypeActivity;
import com.kb260.bjtzzbtwo.ui.device.ReportLossActivity;
import com.kb260.bjtzzbtwo.ui.device.ReportLossDetailActivity;
import com.kb260.bjtzzbtwo.ui.widget.ColorArcProgressBar;
import com.kb260.bjtzzbtwo.utils.AESOperator;
import com.kb260.bjtzzbtwo.utils.DateUtils;
import com.kb260.bjtzzbtwo.utils.DisposeErrorCode;
import com.kb260.bjtzzbtwo.utils.L;
import com.kb260.bjtzzbtwo.utils.SharePrefHelper;
import com.kb260.bjtzzbtwo.utils.SnackbarUtil;
import com.yolanda.nohttp.rest.Response;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * Acts as its own toolbar menu listener, so onMenuItemClick receives the toolbar's action items.
 */
public class DeviceFragment extends BaseFragment implements Toolbar.OnMenuItemClickListener {
	@BindView(R.id.deviceToolbar)
	Toolbar toolbar;
	@BindView(R.id.llHaveAccountHaveDeviceFortify)
	LinearLayout llSheFang;
	@BindView(R.id.llHaveAccountHaveDeviceCancelFortifyAndReportLoss)
	LinearLayout llCheFang;
	@BindView(R.id.llHaveAccountHaveDeviceReportLossDetailAndCancelReportLoss)
	LinearLayout llGuaShi;
	@BindView(R.id.llHaveAccountNoNetWork)
	LinearLayout llNotNetwork;
	@BindView(R.id.llHaveAccountNoDevice)
	LinearLayout llNoDevice;
	@BindView(R.id.spDevice)
	Spinner spDevice;
	@BindView(R.id.bar3)
	ColorArcProgressBar colorArcProgressBar;
	@BindView(R.id.main_device_today_distance_value)
	TextView todayDistanceDetail;
	/**
	 * Raw adapter backed by the devicesName list itself; the device listener clears and refills
	 * that same list and then calls notifyDataSetChanged, so devicesName must not be replaced by a
	 * new list after initSpDevice.
	 */
	ArrayAdapter spDeviceAdapter;
	/**
	 * Null until the first successful device query; its indexes match devicesName and the spinner
	 * positions.
	 */
	List<Device> devices;
	/**
	 * Index into devices for the selected device, also saved under "current_car" so the choice
	 * survives a reload.
	 */
	int currentCar;
	List<String> devicesName;
	private AMapLocationClient locationClient = null;
	/**
	 * Remembers the last button action so the fortify listener can repeat it after a public-key
	 * error.
	 */
	String gotoType;
	/**
	 * Static, so it outlives this view; onCreateView resets it because an old badge is bound to
	 * the toolbar of a destroyed view.
	 */
	public static Badge badge;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Registered here and unregistered in onDestroy, so each created view registers the
		// receiver once and it is removed with the fragment.
		IntentFilter intentFilter = new IntentFilter("push_recever");
		getContext().registerReceiver(pushBroadcastReceiver, intentFilter);
		badge = null;  // 新的标题栏还没有角标（静态的旧角标属于已销毁的页面）
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		//这里获取位置，然后查询安全指数
		getLocationAndSFCFGS("safe_code");
		// The device listener clears this flag after a successful query, so an ordinary resume
		// only refreshes the safety index.
		if (BaseApplication.deviceIsChange) {
			checkDevice();
		}
	}

	BroadcastReceiver pushBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter accepts only "push_recever", and the check repeats it so other actions
			// never touch the badge.
			if (intent.getAction().equals("push_recever")) {
				if (badge == null) {
					badge = new QBadgeView(getContext()).bindTarget(toolbar);
				}
				badge.setBadgeNumber(1);  // 消息页隐藏角标后，新的警报再次显示
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		//销毁定位对象
		if (null != locationClient) {
			locationClient.onDestroy();
			locationClient = null;
		}
		getContext().unregisterReceiver(pushBroadcastReceiver);
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.fragment_device;
	}

	@Override
	protected void initView() {
		// Menu items are routed to onMenuItemClick; initSpDevice creates the adapter that the
		// device listener later notifies.
		toolbar.inflateMenu(R.menu.device_right);
		toolbar.setOnMenuItemClickListener(this);
		checkDevice();
		initSpDevice();
	}

	private void initSpDevice() {
		// Creates the list only once, so the adapter always wraps the list the device listener
		// fills.
		if (null == devicesName) {
			devicesName = new ArrayList<>();
		}
		spDeviceAdapter = new ArrayAdapter<>(BaseApplication.getAppContext(), R.layout.device_spinner_item, devicesName);
		spDeviceAdapter.setDropDownViewResource(R.layout.device_spinner_item_checked);
		spDevice.setAdapter(spDeviceAdapter);
		spDevice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				//修改Sharedpreference中的内容
				SharePrefHelper.getInstance(BaseApplication.getAppContext()).put("current_car", position);
				// Uses position directly because currentCar is assigned only after the panel has
				// been chosen.
				queryCurrentCarState(position);
				currentCar = position;
				// A null distance shows the string resource here, while the device listener shows
				// "0" for a null or empty distance.
				if (null == devices.get(position).getDistance()) {
					todayDistanceDetail.setText(R.string.device_today_distance_value);
				} else {
					todayDistanceDetail.setText(devices.get(position).getDistance());
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	private void checkDevice() {
		try {
			// userid is null if none was saved; the list carries the same values as the JSON body,
			// in the same order, for postRequest.
			String userid = SharePrefHelper.getInstance(BaseApplication.getAppContext()).getAsString("userid", null);
			List<String> list = new ArrayList<>();
			list.add(userid);
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("userid", userid);
			String action = "devicequery";
			postRequest(checkDeviceListener, action, jsonObject.toString(), list, "http://api.service.example/api/device/detail");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查询当前设备的状态
	 *
	 * @param position
	 */
	private void queryCurrentCarState(int position) {
		// Not armed shows the arm panel, armed shows the disarm/report panel, lost shows the loss
		// panel; any other status leaves the panels unchanged.
		switch (devices.get(position).getStatus()) {
			case AppConstant.DEVICE_STATUS_NOT_SHEFANG:
				//撤防状态
				sheFangState();
				break;
			case AppConstant.DEVICE_STATUS_SHEFANG:
				//设防状态
				cheFangState();
				break;
			case AppConstant.DEVICE_STATUS_GUASHI:
				//挂失状态
				guaShiState();
				break;
		}
	}

	/**
	 * 设防
	 */
	@OnClick(R.id.llHaveAccountFortify)
	public void sheFang() {
		// These type strings must match the case labels in getLocationAndSFCFGS, or the tap does
		// nothing.
		gotoType = "shefang";
		getLocationAndSFCFGS(gotoType);
	}

	/**
	 * 撤防
	 */
	@OnClick(R.id.llHaveAccountHaveDeviceCancelFortify)
	public void cheFang() {
		gotoType = "chefang";
		getLocationAndSFCFGS(gotoType);
	}

	/**
	 * 挂失
	 */
	@OnClick(R.id.llHaveAccountHaveDeviceReportLoss)
	public void guaShi() {
		gotoType = "guashi";
		getLocationAndSFCFGS(gotoType);
	}

	/**
	 * Uses only the last known location and never waits for a fresh fix. A null location, an empty
	 * coordinate, a null address or any exception all end in the same snackbar. "shefang" sends
	 * type "0", "chefang" sends type "1", "guashi" opens the loss-report screen, "safe_code"
	 * queries the safety index, and any other type is ignored.
	 */
	public void getLocationAndSFCFGS(String type) {
		try {
			if (null == locationClient) {
				//初始化client
				locationClient = new AMapLocationClient(getContext().getApplicationContext());
			}
			AMapLocation location = locationClient.getLastKnownLocation();
			if (null != location) {
				String longitude = String.valueOf(location.getLongitude());
				String latitude = String.valueOf(location.getLatitude());
				String address = location.getAddress();
				L.e("定位时间: " + DateUtils.format(new Date(location.getTime())) + "\n");
				L.e("回调时间: " + DateUtils.format(new Date(System.currentTimeMillis())) + "\n");
				if (!longitude.equals("") && !latitude.equals("") && !(null == address)) {
					//经纬度坐标与逆地址描述不为null
					switch (type) {
						case "shefang":
							//设防
							fortifyAndUnFortify("0", longitude, latitude, address);
							break;
						case "chefang":
							//撤防
							fortifyAndUnFortify("1", longitude, latitude, address);
							break;
						case "guashi":
							//挂失
							ReportLossActivity.startAction(this, longitude, latitude, address, devices.get(currentCar).getDeviceid());
							break;
						case "safe_code":
							//根据坐标查询安全指数
							querySafetyIndex(longitude, latitude);
							break;
					}
				} else {
					SnackbarUtil.ShortSnackbar(getView(), "获取位置失败，无法设防,撤防,挂失，查看安全指数", 4).show();
				}
			} else {
				SnackbarUtil.ShortSnackbar(getView(), "获取位置失败，无法设防,撤防,挂失，查看安全指数", 4).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			SnackbarUtil.ShortSnackbar(getView(), "获取位置失败，无法设防,撤防,挂失，查看安全指数", 4).show();
		}
	}

	/**
	 * Type "0" arms and "1" disarms, as chosen by getLocationAndSFCFGS; the list repeats the JSON
	 * values in the order userid, type, carid, longitude, latitude, address.
	 */
	public void fortifyAndUnFortify(String type, String longitude, String latitude, String address) {
		try {
			// Acts on the device at currentCar, so the spinner selection decides which device is
			// armed or disarmed.
			String carid = devices.get(currentCar).getDeviceid();
			String userid = SharePrefHelper.getInstance(BaseApplication.getAppContext()).getAsString("userid", null);
			List<String> list = new ArrayList<>();
			list.add(userid);
			list.add(type);
			list.add(carid);
			list.add(longitude);
			list.add(latitude);
			list.add(address);
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("userid", userid);
			jsonObject.put("carid", carid);
			jsonObject.put("type", type);
			jsonObject.put("longitude", longitude);
			jsonObject.put("latitude", latitude);
			jsonObject.put("address", address);
			String action = "cardefence";
			postRequest(fortifyAndUnFortifyListener, action, jsonObject.toString(), list, "http://api.service.example/api/device/detail");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Success only changes the cached status and redraws the panel, with no new device query.
		// Cancelling a loss report puts the device back to armed, so the disarm panel shows again.
		// Any other result code shows a failure snackbar.
		switch (requestCode) {
			case AppConstant.START_ACTIVITY_FOR_RESULT_GUASHI:
				if (resultCode == AppConstant.START_ACTIVITY_FOR_RESULT_GUASHI_RESULT) {
					devices.get(currentCar).setStatus(AppConstant.DEVICE_STATUS_GUASHI);
					queryCurrentCarState(currentCar);
				} else {
					SnackbarUtil.ShortSnackbar(getView(), "挂失失败!", 4).show();
				}
				break;
			case AppConstant.START_ACTIVITY_FOR_RESULT_QUXIAOGUASHI:
				if (resultCode == AppConstant.START_ACTIVITY_FOR_RESULT_QUXIAOGUASHI_RESULT) {
					//取消挂失成功
					devices.get(currentCar).setStatus(AppConstant.DEVICE_STATUS_SHEFANG);
					queryCurrentCarState(currentCar);
				} else {
					SnackbarUtil.ShortSnackbar(getView(), "取消挂失失败!", 4).show();
				}
				break;
		}
	}

	/**
	 * 挂失详情
	 */
	@OnClick(R.id.llHaveAccountHaveDeviceReportLossDetail)
	public void guaShiDetail() {
		ReportLossDetailActivity.startAction(getActivity(), devices.get(currentCar).getDeviceid());
	}

	/**
	 * 取消挂失
	 */
	@OnClick(R.id.llHaveAccountHaveDeviceCancelReportLoss)
	public void cancelGuaShi() {
		CancelReportLossActivity.startAction(this, devices.get(currentCar).getDeviceid());
	}

	/**
	 * 切换到没有网络的界面
	 */
	@OnClick(R.id.tvGetDeviceAgain)
	public void notNetwork() {
		// Only switches to the no-network panel; no device query is sent from here.
		noNetworkState();
	}


	/**
	 * 还没有设备时，添加设备按钮
	 */
	@OnClick(R.id.llHaveAccountNoDeviceAddNewDevice)
	public void noDevice() {
		AddDeviceActivity.startAction(getActivity());
	}

	/**
	 * 打开当前设备的详情
	 */
	@OnClick(R.id.llDeviceDetail)
	public void deviceDetail() {
		// Null means no device query has succeeded yet and only a log line is written; an empty
		// list asks the user to add a device first.
		if (devices == null) {
			L.e("初始化设备列表失败");
		} else {
			if (devices.size() == 0) {
				SnackbarUtil.ShortSnackbar(getView(), "请先添加设备!", 1).show();
			} else {
				DeviceDetailActivity.startAction(getActivity(), devices.get(currentCar).getDeviceid());
			}
		}
	}

	/**
	 * 未设防，显示设防按钮
	 */
	public void sheFangState() {
		// Each of the five state methods makes exactly one panel visible and hides the other four,
		// so a new panel must be added to all five.
		llSheFang.setVisibility(View.VISIBLE);
		llCheFang.setVisibility(View.GONE);
		llGuaShi.setVisibility(View.GONE);
		llNotNetwork.setVisibility(View.GONE);
		llNoDevice.setVisibility(View.GONE);
	}

	/**
	 * 已设防，显示撤防和挂失按钮
	 */
	public void cheFangState() {
		llSheFang.setVisibility(View.GONE);
		llCheFang.setVisibility(View.VISIBLE);
		llGuaShi.setVisibility(View.GONE);
		llNotNetwork.setVisibility(View.GONE);
		llNoDevice.setVisibility(View.GONE);
	}

	/**
	 * 挂失状态
	 */
	public void guaShiState() {
		llSheFang.setVisibility(View.GONE);
		llCheFang.setVisibility(View.GONE);
		llGuaShi.setVisibility(View.VISIBLE);
		llNotNetwork.setVisibility(View.GONE);
		llNoDevice.setVisibility(View.GONE);
	}

	/**
	 * 没有网络
	 */
	public void noNetworkState() {
		llSheFang.setVisibility(View.GONE);
		llCheFang.setVisibility(View.GONE);
		llGuaShi.setVisibility(View.GONE);
		llNotNetwork.setVisibility(View.VISIBLE);
		llNoDevice.setVisibility(View.GONE);
	}

	/**
	 * 没有设备
	 */
	public void noDeviceState() {
		llSheFang.setVisibility(View.GONE);
		llCheFang.setVisibility(View.GONE);
		llGuaShi.setVisibility(View.GONE);
		llNotNetwork.setVisibility(View.GONE);
		llNoDevice.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// Only the action_anim item opens the popup, yet true is returned for every item.
		if (item.getItemId() == R.id.action_anim) {
			PopupMenu popupMenu = new PopupMenu(getContext(), toolbar, Gravity.END);
			popupMenu.inflate(R.menu.device_right_pop);
			popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(MenuItem item) {
					switch (item.getItemId()) {
						case R.id.pop_addDevice:
							AddDeviceActivity.startAction(getActivity());
							break;
						case R.id.pop_fangDaoLog:
							// Same null and empty checks as deviceDetail before the log screen is
							// opened for the current device.
							if (devices == null) {
								L.e("初始化设备列表失败");
							} else {
								if (devices.size() == 0) {
									SnackbarUtil.ShortSnackbar(getView(), "请先添加设备!", 1).show();
								} else {
									FortifyLogActivity.startAction(getActivity(), devices.get(currentCar).getDeviceid());
								}
							}
							break;
						case R.id.pop_note:
							MessageTypeActivity.startAction(getActivity());
							break;
					}
					return true;
				}
			});
			try {
				// Reads PopupMenu's private mPopup field by reflection to force item icons on; if
				// the field is missing or of another type, the exception is printed and the menu
				// still shows without icons.
				Field field = popupMenu.getClass().getDeclaredField("mPopup");
				field.setAccessible(true);
				MenuPopupHelper menuPopupHelper = (MenuPopupHelper) field.get(popupMenu);
				menuPopupHelper.setForceShowIcon(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			popupMenu.show();
		}
		return true;
	}

	/**
	 * Needs only the coordinates, not the user id, and is reached from onResume through the
	 * "safe_code" type.
	 */
	public void querySafetyIndex(String longitude, String latitude) {
		try {
			List<String> list = new ArrayList<>();
			list.add(longitude);
			list.add(latitude);
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("longitude", longitude);
			jsonObject.put("latitude", latitude);
			String action = "querysafe";
			postRequest(querySafeListener, action, jsonObject.toString(), list, "http://api.service.example/api/device/detail");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private HttpListener<String> querySafeListener = new HttpListener<String>() {
		@Override
		public void onSucceed(int what, Response<String> response) {
			try {
				String data = response.get();
				// The tag string supplies the decryption inputs: substring(5, 21) and
				// substring(21, 37) each give 16 characters, so a tag shorter than 37 characters
				// throws, and the catch below ends the update.
				String miyao = (String) response.getTag();
				Result result = JSON.parseObject(data, Result.class);
				int code = result.getCode();
				if (code == AppConstant.CODE_SUCCESS) {
					String resultMsg = result.getResult();
					String decryptResult = AESOperator.decrypt(resultMsg, miyao.substring(5, 21), miyao.substring(21, 37));
					SafetyIndex safetyIndex = JSON.parseObject(decryptResult, SafetyIndex.class);
					String safe = safetyIndex.getSafetype();
					// "0" sets the gauge to 50, "1" to 30 and "2" to 10; any other value leaves
					// the gauge where it was.
					switch (safe) {
						case "0":
							colorArcProgressBar.setCurrentValues(50);
							break;
						case "1":
							colorArcProgressBar.setCurrentValues(30);
							break;
						case "2":
							colorArcProgressBar.setCurrentValues(10);
							break;
					}
				} else if (code == AppConstant.CODE_PUBLIC_KEY_ERROR) {
					// Clears the public key without sending the query again; the next resume asks
					// for the index afresh.
					BaseApplication.publicKey = null;
				} else {
					DisposeErrorCode.disPoseUserErrorCode(code, "");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Failed requests give no feedback, so the gauge keeps its previous value.
		@Override
		public void onFailed(int what, Response<String> response) {

		}
	};

	private HttpListener<String> checkDeviceListener = new HttpListener<String>() {
		@Override
		public void onSucceed(int what, Response<String> response) {
			try {
				String data = response.get();
				String miyao = (String) response.getTag();
				Result result = JSON.parseObject(data, Result.class);
				int code = result.getCode();
				if (code == AppConstant.CODE_SUCCESS) {
					//请求成功
					BaseApplication.deviceIsChange = false;
					String resultMsg = result.getResult();
					String decryptResultMsg = AESOperator.decrypt(resultMsg, miyao.substring(5, 21), miyao.substring(21, 37));
					// A null parse result changes no panel; an empty list shows the no-device
					// panel.
					devices = JSON.parseArray(decryptResultMsg, Device.class);
					if (null != devices) {
						if (devices.size() == 0) {
							noDeviceState();
						} else if (devices.size() > 0) {
							// Restores the saved index and falls back to 0 if it is out of range.
							// With two devices and a saved index of 2, for example, the first
							// device is selected.
							currentCar = SharePrefHelper.getInstance(BaseApplication.getAppContext()).getAsInt("current_car", 0);
							if (currentCar >= devices.size()) currentCar = 0;  // 保存的车已被删除
							// Refills the list the adapter wraps instead of building a new one, so
							// notifyDataSetChanged shows the new names.
							devicesName.clear();
							for (int i = 0; i < devices.size(); i++) {
								if (null == devices.get(i).getDevicename()) {
									// A device without a name is labelled with the prefix plus its
									// index, so the device at index 1 gets the suffix "1".
									devicesName.add("电动车" + i);
								} else {
									devicesName.add(devices.get(i).getDevicename());
								}
							}
							spDeviceAdapter.notifyDataSetChanged();
							// Moves the spinner to the restored index; when onItemSelected fires,
							// it saves the index and picks the status panel.
							spDevice.setSelection(currentCar);
							if (null == devices.get(currentCar).getDistance() || "".equals(devices.get(currentCar).getDistance())) {
								todayDistanceDetail.setText("0");
							} else {
								todayDistanceDetail.setText(devices.get(currentCar).getDistance());
							}
						}
					}
				} else if (code == AppConstant.CODE_PUBLIC_KEY_ERROR) {
					//key过期
					BaseApplication.publicKey = null;
					// Sends the query again after clearing the key, and keeps doing so as long as
					// the server returns this code, with no limit on retries.
					checkDevice();
				} else if (code == AppConstant.CODE_NEED_LOGIN_AGAIN) {
					DisposeErrorCode.needLoginAgain(getActivity());
				} else {
					DisposeErrorCode.disPoseUserErrorCode(code, "");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailed(int what, Response<String> response) {

		}
	};
	/**
	 * 返回处理设防和撤防的情况是否成功
	 */
	private HttpListener<String> fortifyAndUnFortifyListener = new HttpListener<String>() {
		@Override
		public void onSucceed(int what, Response<String> response) {
			try {
				String data = response.get();
				// Only the result code is read; the body is not decrypted.
				Result result = JSON.parseObject(data, Result.class);
				int code = result.getCode();
				if (code == AppConstant.CODE_SUCCESS) {
					//请求数据成功
					if (devices.get(currentCar).getStatus() == AppConstant.DEVICE_STATUS_NOT_SHEFANG) {
						devices.get(currentCar).setStatus(AppConstant.DEVICE_STATUS_SHEFANG);
					} else if (devices.get(currentCar).getStatus() == AppConstant.DEVICE_STATUS_SHEFANG) {
						devices.get(currentCar).setStatus(AppConstant.DEVICE_STATUS_NOT_SHEFANG);
					}
					//操作成功
					queryCurrentCarState(currentCar);
				} else if (code == AppConstant.CODE_PUBLIC_KEY_ERROR) {
					//key过期
					BaseApplication.publicKey = null;
					// Repeats the last button action, which reads the last known location again
					// before posting.
					getLocationAndSFCFGS(gotoType);
				} else if (code == AppConstant.CODE_NEED_LOGIN_AGAIN) {
					DisposeErrorCode.needLoginAgain(getActivity());
				} else {
					DisposeErrorCode.disPoseUserErrorCode(code, "");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Failed requests leave the cached status and the panels as they were.
		@Override
		public void onFailed(int what, Response<String> response) {

		}
	};

}
