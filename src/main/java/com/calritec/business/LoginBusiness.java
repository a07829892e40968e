/*
 * Validates the parsed maps of the version-check and login responses, and starts an APK download
 * through the system DownloadManager. Each validator takes a map of field name to JSON text and
 * parses the entries it needs with FastJsonUtils. It passes the resulting list of maps, with the
 * name of an XML rule file, to the inherited checkListContent. The first failure is returned as a
 * CheckResponse, and nothing after it is checked. checkVersionInfoVo and isNewVersion judge an
 * already built VersionInfoVo, and downloadNewApp stores the enqueued download id in shared
 * preferences.
 */
package com.calritec.business;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.calritec.business.base.BaseBusiness;
import com.calritec.model.CheckResponse;
import com.calritec.model.entity.VersionInfoVo;
import com.calritec.utils.FastJsonUtils;
import com.alibaba.fastjson.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LoginBusiness extends BaseBusiness {

	/**
	 * Kept alongside the copy given to the superclass because downloadNewApp needs it to reach the
	 * download service and the shared preferences.
	 */
	private Context context;
	
	public LoginBusiness(Context context) {
		super(context);
		this.context = context;
	}
	
	/**
	 * 校验检查版本接口响应内容
	 * @param respMap
	 * @return CheckResponse
	 */
	public CheckResponse checkVersionRespContent(Map<String,String> respMap){
		CheckResponse checkResponse = null;
		
		// A missing key and a key mapped to null or empty text give different messages, because
		// containsKey separates the two cases before isEmpty is reached.
		if(!respMap.containsKey("versionInfo")){
			checkResponse = new CheckResponse(false,"versionInfo不存在");
		}else{
			String versionInfo = respMap.get("versionInfo");
			if(TextUtils.isEmpty(versionInfo)){
				checkResponse = new CheckResponse(false,"versionInfo不能为空");
			}else{
				List<Map<String,Object>> versionInfoList;
				try {
					// versionInfo holds one JSON object, not an array, so it is parsed as a single
					// map and wrapped in a one-element list, the form checkListContent takes.
					Map<String,Object> versionInfoMap = FastJsonUtils.jsonToMap(versionInfo);
					versionInfoList = new ArrayList<Map<String,Object>>();
					versionInfoList.add(versionInfoMap);
				} catch (JSONException e) {
					checkResponse = new CheckResponse(false,"响应内容不是合法JSON格式,请重试!");
					// The early return is required because versionInfoList is only assigned inside
					// the try, so control must not reach checkListContent after a parse failure.
					return checkResponse;
				}
				checkResponse = checkListContent("version_info_validator.xml",versionInfoList);
			}
		}
		
		return checkResponse;
	}
	
	/**
	 * 检查versionInfoVo必须字段是否为空
	 * @param versionInfoVo
	 * @return boolean  true:通过
	 */
	public boolean checkVersionInfoVo(VersionInfoVo versionInfoVo){
		boolean isCheckOk = false;
		// Checks run in a fixed order and stop at the first missing field, so only one toast
		// appears even when several fields are absent. The VO is dereferenced directly, so callers
		// must pass a non-null one.
		if(versionInfoVo.getVdesc() == null){
			showToast("VersionInfoVo中vdesc为null");
		}else if(versionInfoVo.getDownloadUrl() == null){
			showToast("VersionInfoVo中downloadUrl为null");
		}else if(versionInfoVo.getUpdateDate() == null){
			showToast("VersionInfoVo中updateDate为null");
		}else if(versionInfoVo.getVersionNum() == 0){
			showToast("VersionInfoVo中versionNum不正确");
		}else{
			isCheckOk = true;
		}
		return isCheckOk;
	}
	
	/**
	 * 比较当前版本和新版本号
	 * @param currentCode  当前版本号
	 * @param newCode     新版本号
	 * @return boolean   true:有新版本,false:没有新版本
	 */
	public boolean isNewVersion(int currentCode,int newCode){
		// Only a strictly greater new code counts as an update: current 5 and new 6 give true,
		// while 6 and 6, or 7 and 6, give false.
		if(currentCode < newCode){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 调用DownloadManager下载新版本
	 * @param apkDownloadUrl
	 */
	public void downloadNewApp(String apkDownloadUrl){
		
		// The download runs in the system service, not in this object; this method only enqueues
		// it and returns.
		DownloadManager downloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
		Uri uri = Uri.parse(apkDownloadUrl);
		// DownloadManager.Request accepts only http and https URIs, so a URL with another scheme
		// or none fails here with an exception instead of being queued.
		DownloadManager.Request request = new DownloadManager.Request(uri);  
        //设置下载路径和文件名(Android 10起只能下载到标准公共目录)  
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "AKEC");  
        request.setDescription("正在下载最新版小李跟刀APP...");  
        request.setNotificationVisibility(
                DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);  
        // Declaring the APK MIME type lets the finished file be handed to the package installer
        // rather than opened as a generic download.
        request.setMimeType("application/vnd.android.package-archive");  
          
        // 设置为可被媒体扫描器找到  
        request.allowScanningByMediaScanner();  
        // 设置为可见和可管理  
        request.setVisibleInDownloadsUi(true);  
        // enqueue returns the id DownloadManager assigns to this download, which is the only
        // handle for querying or opening the file later.
        long refernece = downloadManager.enqueue(request);
        
        // The file name "downloadcomplete" and the key "refernece"
        // must be spelled exactly this way by any code that reads the id back.
        SharedPreferences sPreferences = context.getSharedPreferences(
                "downloadcomplete", Context.MODE_PRIVATE);
        // commit writes synchronously, so the id is persisted before this method returns. A later
        // call overwrites the single stored id.
        sPreferences.edit().putLong("refernece", refernece).commit(); 
	}
	
	/**
	 * 校验登陆接口响应内容
	 * @param respMap
	 * @return CheckResponse
	 */
	public CheckResponse checkLoginRespContent(Map<String,String> respMap){
		// Sections run in a fixed order: userInfo, then jsessionid, then eight list fields. Each
		// section returns on its first failure, so the CheckResponse carries only that one
		// message.
		CheckResponse checkResponse = null;
		
		// 校验userInfo中内容的有效性
		if(!respMap.containsKey("userInfo")){
			checkResponse = new CheckResponse(false,"userInfo不存在");
			return checkResponse;
		}else{
			String userInfo = respMap.get("userInfo");
			if(TextUtils.isEmpty(userInfo)){
				checkResponse = new CheckResponse(false,"userInfo不能为空");
				return checkResponse;
			}else{
				List<Map<String,Object>> userInfoList;
				try {
					// Like versionInfo, userInfo is a single object wrapped in a one-element list,
					// whereas the later fields are JSON arrays parsed directly into lists.
					Map<String,Object> userInfoMap = FastJsonUtils.jsonToMap(userInfo);
					userInfoList = new ArrayList<Map<String,Object>>();
					userInfoList.add(userInfoMap);
				} catch (JSONException e) {
					checkResponse = new CheckResponse(false,"响应内容不是合法JSON格式,请重试!");
					return checkResponse;
				}
				checkResponse = checkListContent("user_info_validator.xml",userInfoList);
				if(!checkResponse.isCheckOk()){
					return checkResponse;
				}
			}
		}
		
		// 校验jsessionid有效性
		String jsessionid = respMap.get("jsessionid");
		// jsessionid is only checked for presence, not parsed. A missing key makes get return
		// null, which isEmpty treats like empty text, so both cases share one message.
		if(TextUtils.isEmpty(jsessionid)){
			checkResponse = new CheckResponse(false,"jsessionid不能为空");
			return checkResponse;
		}
		
		// 校验provinceList中内容的有效性
		if(!respMap.containsKey("provinceList")){
			checkResponse = new CheckResponse(false,"provinceList不存在");
			return checkResponse;
		}else{
			String provinceListStr = respMap.get("provinceList");
			if(TextUtils.isEmpty(provinceListStr)){
				checkResponse = new CheckResponse(false,"provinceList不能为空");
				return checkResponse;
			}else{
				List<Map<String,Object>> provinceListMap;
				try {
					// jsonToListMap expects a JSON array. Text that throws fastjson's
					// JSONException turns into the same invalid-JSON message used for every field.
					provinceListMap = FastJsonUtils.jsonToListMap(provinceListStr);
				} catch (JSONException e) {
					checkResponse = new CheckResponse(false,"响应内容不是合法JSON格式,请重试!");
					return checkResponse;
				}
				// Each field is paired by name with its own XML rule file. Adding a field means
				// adding another block with its key, parser call and file name.
				checkResponse = checkListContent("province_validator.xml",provinceListMap);
				if(!checkResponse.isCheckOk()){
					return checkResponse;
				}
			}
		}
		
		// 校验cityList中内容的有效性
		if(!respMap.containsKey("cityList")){
			checkResponse = new CheckResponse(false,"cityList不存在");
			return checkResponse;
		}else{
			String cityListStr = respMap.get("cityList");
			if(TextUtils.isEmpty(cityListStr)){
				checkResponse = new CheckResponse(false,"cityList不能为空");
				return checkResponse;
			}else{
				List<Map<String,Object>> cityListMap;
				try {
					cityListMap = FastJsonUtils.jsonToListMap(cityListStr);
				} catch (JSONException e) {
					checkResponse = new CheckResponse(false,"响应内容不是合法JSON格式,请重试!");
					return checkResponse;
				}
				checkResponse = checkListContent("city_validator.xml",cityListMap);
				if(!checkResponse.isCheckOk()){
					return checkResponse;
				}
			}
		}
		
		// 校验hospitalList中内容的有效性
		if(!respMap.containsKey("hospitalList")){
			checkResponse = new CheckResponse(false,"hospitalList不存在");
			return checkResponse;
		}else{
			String hospitalListStr = respMap.get("hospitalList");
			if(TextUtils.isEmpty(hospitalListStr)){
				checkResponse = new CheckResponse(false,"hospitalList不能为空");
				return checkResponse;
			}else{
				List<Map<String,Object>> hospitalListMap;
				try {
					hospitalListMap = FastJsonUtils.jsonToListMap(hospitalListStr);
				} catch (JSONException e) {
					checkResponse = new CheckResponse(false,"响应内容不是合法JSON格式,请重试!");
					return checkResponse;
				}
				checkResponse = checkListContent("hospital_validator.xml",hospitalListMap);
				if(!checkResponse.isCheckOk()){
					return checkResponse;
				}
			}
		}
		
		// 校验surgeryList中内容的有效性
		if(!respMap.containsKey("surgeryList")){
			checkResponse = new CheckResponse(false,"surgeryList不存在");
			return checkResponse;
		}else{
			String surgeryListStr = respMap.get("surgeryList");
			if(TextUtils.isEmpty(surgeryListStr)){
				checkResponse = new CheckResponse(false,"surgeryList不能为空");
				return checkResponse;
			}else{
				List<Map<String,Object>> surgeryListMap;
				try {
					surgeryListMap = FastJsonUtils.jsonToListMap(surgeryListStr);
				} catch (JSONException e) {
					checkResponse = new CheckResponse(false,"响应内容不是合法JSON格式,请重试!");
					return checkResponse;
				}
				// surgeryList is validated by surgical_type_validator.xml, so here the rule file
				// name does not follow the key as it does in the other blocks.
				checkResponse = checkListContent("surgical_type_validator.xml",surgeryListMap);
				if(!checkResponse.isCheckOk()){
					return checkResponse;
				}
			}
		}
		
		// 校验gradeList中内容的有效性
		if(!respMap.containsKey("gradeList")){
			checkResponse = new CheckResponse(false,"gradeList不存在");
			return checkResponse;
		}else{
			String gradeListStr = respMap.get("gradeList");
			if(TextUtils.isEmpty(gradeListStr)){
				checkResponse = new CheckResponse(false,"gradeList不能为空");
				return checkResponse;
			}else{
				List<Map<String,Object>> gradeListMap;
				try {
					gradeListMap = FastJsonUtils.jsonToListMap(gradeListStr);
				} catch (JSONException e) {
					checkResponse = new CheckResponse(false,"响应内容不是合法JSON格式,请重试!");
					return checkResponse;
				}
				checkResponse = checkListContent("grade_validator.xml",gradeListMap);
				if(!checkResponse.isCheckOk()){
					return checkResponse;
				}
			}
		}
		
		// 校验sexList中内容的有效性
		if(!respMap.containsKey("sexList")){
			checkResponse = new CheckResponse(false,"sexList不存在");
			return checkResponse;
		}else{
			String sexListStr = respMap.get("sexList");
			if(TextUtils.isEmpty(sexListStr)){
				checkResponse = new CheckResponse(false,"sexList不能为空");
				return checkResponse;
			}else{
				List<Map<String,Object>> sexListMap;
				try {
					sexListMap = FastJsonUtils.jsonToListMap(sexListStr);
				} catch (JSONException e) {
					checkResponse = new CheckResponse(false,"响应内容不是合法JSON格式,请重试!");
					return checkResponse;
				}
				checkResponse = checkListContent("sex_validator.xml",sexListMap);
				if(!checkResponse.isCheckOk()){
					return checkResponse;
				}
			}
		}
		
		// 校验productTypeList中内容的有效性
		if(!respMap.containsKey("productTypeList")){
			checkResponse = new CheckResponse(false,"productTypeList不存在");
			return checkResponse;
		}else{
			String productTypeListStr = respMap.get("productTypeList");
			if(TextUtils.isEmpty(productTypeListStr)){
				checkResponse = new CheckResponse(false,"productTypeList不能为空");
				return checkResponse;
			}else{
				List<Map<String,Object>> productTypeListMap;
				try {
					productTypeListMap = FastJsonUtils.jsonToListMap(productTypeListStr);
				} catch (JSONException e) {
					checkResponse = new CheckResponse(false,"响应内容不是合法JSON格式,请重试!");
					return checkResponse;
				}
				checkResponse = checkListContent("product_type_validator.xml",productTypeListMap);
				if(!checkResponse.isCheckOk()){
					return checkResponse;
				}
			}
		}
		
		// 校验productSeriesList中内容的有效性
		if(!respMap.containsKey("productSeriesList")){
			checkResponse = new CheckResponse(false,"productSeriesList不存在");
			return checkResponse;
		}else{
			String productSeriesListStr = respMap.get("productSeriesList");
			if(TextUtils.isEmpty(productSeriesListStr)){
				checkResponse = new CheckResponse(false,"productSeriesList不能为空");
				return checkResponse;
			}else{
				List<Map<String,Object>> productSeriesListMap;
				try {
					productSeriesListMap = FastJsonUtils.jsonToListMap(productSeriesListStr);
				} catch (JSONException e) {
					checkResponse = new CheckResponse(false,"响应内容不是合法JSON格式,请重试!");
					return checkResponse;
				}
				checkResponse = checkListContent("product_series_validator.xml",productSeriesListMap);
				if(!checkResponse.isCheckOk()){
					return checkResponse;
				}
			}
		}
		
		// Reached only when every section passed, so this is the passing result of the
		// productSeriesList check.
		return checkResponse;
	}
	
}
