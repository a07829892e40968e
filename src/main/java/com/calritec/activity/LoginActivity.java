/*
 * Runs the login screen. onCreate refills the account and password from stored user info when the
 * device has logged in before, then asks the server for a newer app version and offers a download.
 * login validates the inputs and posts the account with an MD5 hash of the password. On a valid
 * response it copies the session id and the parsed lookup lists into AKECApplication.instance,
 * saves the user info with the typed password through setUserInfo, and opens MainActivity for a
 * result. When MainActivity returns RESULT_OK, onActivityResult finishes this screen.
 */
package com.calritec.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.calritec.R;
import com.calritec.application.AKECApplication;
import com.calritec.application.AKECCallbackListener;
import com.calritec.business.LoginBusiness;
import com.calritec.model.CheckResponse;
import com.calritec.model.entity.CityVo;
import com.calritec.model.entity.GradeVo;
import com.calritec.model.entity.HospitalVo;
import com.calritec.model.entity.ProductSeriesVo;
import com.calritec.model.entity.ProductTypeVo;
import com.calritec.model.entity.ProvinceVo;
import com.calritec.model.entity.SexVo;
import com.calritec.model.entity.SurgicalTypeVo;
import com.calritec.model.entity.UserInfoVo;
import com.calritec.model.entity.VersionInfoVo;
import com.calritec.utils.FastJsonUtils;
import com.calritec.utils.HttpUtils;
import com.calritec.utils.MD5Util;
import com.calritec.widget.CustomProgress;
import com.calritec.constant.api.LoginRequest;
import com.calritec.constant.api.VersionRequest;
import com.alibaba.fastjson.JSONException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description : 登陆界面控制器
 *
 */
public class LoginActivity extends BaseActivity
{
    @InjectView(R.id.phone_edittext)
    EditText accountEdittext;
    @InjectView(R.id.pwd_edittext)
    EditText passEditText;

    LoginBusiness loginBusiness;
    
    /**
     * These fields hold parsed values between the parse block and the copy into the application
     * singleton. Only a successful login response assigns them.
     */
    private List<ProvinceVo> provinceList;
    private List<CityVo> cityList;
    private List<HospitalVo> hospitalList;
    private List<SurgicalTypeVo> surgeryList;
    private List<GradeVo> gradeList;
    private List<SexVo> sexList;
    private List<ProductTypeVo> productTypeList;
    private List<ProductSeriesVo> productSeriesList;
    private String userInfoVoJson;
    /**
     * Read raw from the response and stored unchanged as the application's session id.
     */
    private String jsessionid;
    
    private CustomProgress progressDialog;
    
    /**
     * Request code for MainActivity; onActivityResult finishes this screen only for this code
     * combined with RESULT_OK.
     */
    private static final int LOGIN_MAIN = 1;
    private boolean isFirstLogin = true;
    
    /**
     * Kept as a field so the dialog's own button listeners can dismiss it, and so a dialog left
     * from an earlier check can be closed before a new one opens.
     */
    AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);
        ButterKnife.inject(this);
        
        loginBusiness = new LoginBusiness(this);
        
        // isFirstLogin() returns true when the flag is absent, so on a fresh install the inputs
        // are not prefilled.
        isFirstLogin = isFirstLogin();
        
        if (!isFirstLogin)
        {
            // getUserInfo may return null and either value may be empty; only non-empty values
            // overwrite the inputs.
            UserInfoVo userInfoVo = getUserInfo();
            if (userInfoVo != null)
            {
                String account = userInfoVo.getAccount();
                String password = userInfoVo.getPassword();
                if (!TextUtils.isEmpty(account))
                {
                    accountEdittext.setText(account);
                }

                if (!TextUtils.isEmpty(password))
                {
                    passEditText.setText(password);
                }
            }
        }
        
        // 检查新版本
        getNewVersion();
    }

    private void getNewVersion()
    {
        // Read once before the request so the callback compares the server's number against the
        // installed version code.
        final int currentVersionNum = getAPPVersionCode();
        
        String versionChecking = getResources().getString(R.string.dialog_version_checking);
        // Dismissed in both onSuccess and onFailure of the version request.
        progressDialog = CustomProgress.show(this, versionChecking, true, null);

        HttpUtils.getInstance(this);
        HttpUtils.post(VersionRequest.VERSION_URL, new AKECCallbackListener<Object>()
        {
            @Override
            public void onSuccess(Object data)
            {
                progressDialog.dismiss();

                // The callback data is treated as a map of strings; versionInfo is itself a JSON
                // string that is parsed separately below.
                Map<String, String> respMap = (Map<String, String>)data;
                
                CheckResponse checkResponse = loginBusiness.checkVersionRespContent(respMap);
                
                if (!checkResponse.isCheckOk())
                {
                    showToast(checkResponse.getCheckMsg());
                }
                else
                {
                    // Declared final without an initializer so the download listener can capture
                    // it. Because the catch returns, it is always assigned after the try.
                    final VersionInfoVo versionInfo;
                    // JSON反序列化为JAVA对象
                    try
                    {
                        String versionInfoJsonString = respMap.get("versionInfo");
                        versionInfo = FastJsonUtils.jsonToClass(versionInfoJsonString, VersionInfoVo.class);
                    }
                    catch (JSONException e)
                    {
                        showToast("响应内容不是合法JSON格式,请重试!");
                        return;
                    }

                    // The dialog appears only when loginBusiness accepts the parsed info and
                    // reports the server number as newer than the installed one; otherwise nothing
                    // is shown.
                    boolean isCheckVersionInfoOk = loginBusiness.checkVersionInfoVo(versionInfo);
                    if (isCheckVersionInfoOk)
                    {
                        // 获取新版本的版本号
                        int newVersionNum = versionInfo.getVersionNum();
                        
                        boolean isNewVersion = loginBusiness.isNewVersion(currentVersionNum, newVersionNum);
                        if (isNewVersion)
                        {
                            String tip = getResources().getString(R.string.dialog_tip);
                            String findNewVersion = getResources().getString(R.string.dialog_find_new_version);
                            
                            // Closes any dialog left from an earlier check, so at most one version
                            // dialog is on screen.
                            if (alertDialog != null)
                            {
                                alertDialog.dismiss();
                            }
                            
                            // The first listener confirms: it closes the dialog and hands the
                            // download URL to loginBusiness. The second listener only closes the
                            // dialog.
                            alertDialog = showAlertDialog(LoginActivity.this, tip, findNewVersion, new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    alertDialog.dismiss();
                                    loginBusiness.downloadNewApp(versionInfo.getDownloadUrl());
                                }
                            }, new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    alertDialog.dismiss();
                                }
                            });
                        }
                        
                    }
                }
            }

            @Override
            public void onFailure()
            {
                // On failure only the progress dialog closes; no message is shown and the user can
                // still log in.
                progressDialog.dismiss();
            }
        });
    }

    @OnClick({R.id.regist_btn, R.id.login_btn})
    public void onClicked(View v)
    {
        // Registration opens RegistActivity on top of this screen without finishing it, while the
        // login button runs login().
        switch (v.getId())
        {
            // 注册
            case R.id.regist_btn:

                Intent registIntent = new Intent(LoginActivity.this, RegistActivity.class);
                startActivity(registIntent);
                break;

            // 登陆
            case R.id.login_btn:

                login();

                break;

            default:
                break;
        }
    }

    private void login()
    {
        // 帐号
        final String account = accountEdittext.getText().toString().trim();
        // 密码
        final String pass = passEditText.getText().toString().trim();

        // The checks run in order and stop at the first failure, each with its own toast: empty
        // account, account rejected by isPhoneNum, empty password, then password rejected by
        // isPassword. Both inputs were trimmed above, so an input of only spaces counts as empty.
        if (TextUtils.isEmpty(account))
        {
            showToast(R.string.login_tip_account_empty);
        }
        else if (!loginBusiness.isPhoneNum(account))
        {
            showToast(R.string.login_tip_account_error);
        }
        else if (TextUtils.isEmpty(pass))
        {
            showToast(R.string.login_tip_pass_empty);
        }
        else if (!loginBusiness.isPassword(pass))
        {
            showToast(R.string.login_tip_pass_error);
        }
        else
        {
            Map<String, Object> loginParamMap = new HashMap<String, Object>();

            loginParamMap.put("account", account);
            // Only the MD5 hash of the password is sent; the trimmed plain text stays in pass so
            // it can be saved after a successful login.
            loginParamMap.put("pass", MD5Util.GetMD5Code(pass));
            
            String logining = getResources().getString(R.string.dialog_logining);
            // Both callbacks of this request dismiss this dialog.
            progressDialog = CustomProgress.show(this, logining, true, null);

            HttpUtils.getInstance(this);
            HttpUtils.post(LoginRequest.LOGIN_URL, loginParamMap, new AKECCallbackListener<Object>()
            {
                @Override
                public void onSuccess(Object data)
                {
                    progressDialog.dismiss();

                    // Every value in the response map is read as a string, and each list value is
                    // a JSON array parsed into its own type.
                    Map<String, String> respMap = (Map<String, String>)data;
                    
                    // 检查响应JSON
                    CheckResponse checkResponse = loginBusiness.checkLoginRespContent(respMap);
                    
                    if (!checkResponse.isCheckOk())
                    {
                        showToast(checkResponse.getCheckMsg());
                    }
                    else
                    {
                        // 解析各类BEAN
                        try
                        {
                            // 用户信息
                            userInfoVoJson = respMap.get("userInfo");

                            // userInfo and jsessionid are kept as raw strings. Only the list
                            // values are parsed inside this try, so one malformed list stops the
                            // rest.
                            jsessionid = respMap.get("jsessionid");

                            // 省份列表
                            String provinceListJson = respMap.get("provinceList");
                            provinceList = FastJsonUtils.jsonToList(provinceListJson, ProvinceVo.class);
                            
                            // 城市列表
                            String cityListJson = respMap.get("cityList");
                            cityList = FastJsonUtils.jsonToList(cityListJson, CityVo.class);
                            
                            // 所在医院列表
                            String hospitalListJson = respMap.get("hospitalList");
                            hospitalList = FastJsonUtils.jsonToList(hospitalListJson, HospitalVo.class);
                            
                            // 擅长手术列表
                            String surgeryListJson = respMap.get("surgeryList");
                            surgeryList = FastJsonUtils.jsonToList(surgeryListJson, SurgicalTypeVo.class);
                            
                            // 年级列表
                            String gradeListJson = respMap.get("gradeList");
                            gradeList = FastJsonUtils.jsonToList(gradeListJson, GradeVo.class);
                            
                            // 性别列表
                            String sexListJson = respMap.get("sexList");
                            sexList = FastJsonUtils.jsonToList(sexListJson, SexVo.class);
                            
                            // 产品类型列表
                            String productTypeListJson = respMap.get("productTypeList");
                            productTypeList = FastJsonUtils.jsonToList(productTypeListJson, ProductTypeVo.class);
                            
                            // 产品系列列表
                            String productSeriesListJson = respMap.get("productSeriesList");
                            productSeriesList = FastJsonUtils.jsonToList(productSeriesListJson, ProductSeriesVo.class);
                            
                        }
                        catch (JSONException e)
                        {
                            // Returning here skips the writes to AKECApplication.instance, the
                            // saving of user info and the navigation, so the shared session and
                            // lists keep their earlier values.
                            showToast("响应内容不是合法JSON格式,请重试!");
                            return;
                        }
                        
                        // 保存jsessionid信息
                        AKECApplication.instance.jsessionid = jsessionid;
                        // 将各类型列表中的数据存放到公共的单例变量中
                        AKECApplication.instance.provinceList = provinceList;
                        AKECApplication.instance.cityList = cityList;
                        AKECApplication.instance.hospitalList = hospitalList;
                        AKECApplication.instance.surgeryList = surgeryList;
                        AKECApplication.instance.gradeList = gradeList;
                        AKECApplication.instance.sexList = sexList;
                        AKECApplication.instance.productTypeList = productTypeList;
                        AKECApplication.instance.productSeriesList = productSeriesList;
                        
                        // 将密码存入到用户信息Vo
                        final UserInfoVo userInfoVo = FastJsonUtils.jsonToClass(userInfoVoJson, UserInfoVo.class);
                        // userInfo is parsed outside the try block, so a JSONException from it is
                        // not handled by the catch above. The trimmed typed password is stored,
                        // which lets the next launch prefill it.
                        userInfoVo.setPassword(pass);
                        // 保存用户信息到sharedpreferences
                        setUserInfo(FastJsonUtils.objectToJson(userInfoVo));
                        
                        // 跳转到主页面
                        Intent loginIntent = new Intent(LoginActivity.this, MainActivity.class);
                        // Started for a result with LOGIN_MAIN, so this screen stays beneath
                        // MainActivity until MainActivity returns RESULT_OK.
                        startActivityForResult(loginIntent, LOGIN_MAIN); //这里使用startActivityForResult，带result
                    }
                }

                @Override
                public void onFailure()
                {
                    progressDialog.dismiss();
                }
            });
        }
    }
    
    /**
     * 判断是否是第一次登陆，默认是true
     */
    private boolean isFirstLogin()
    {
        // Starts false and is replaced only by the stored value. A missing key in akec.xml yields
        // true, while a read that throws yields false plus a toast and a log entry.
        boolean isFirstLogin = false;
        try
        {
            SharedPreferences sp = getSharedPreferences("akec.xml", MODE_PRIVATE);
            isFirstLogin = sp.getBoolean("isFirstLogin", true);
        }
        catch (Exception e)
        {
            showToast(R.string.login_tip_read_userinfo_error);
            Log.v("log", "读取用户信息失败，请重试" + e);
        }
        
        return isFirstLogin;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Any other code or result, such as RESULT_CANCELED when the user backs out of
        // MainActivity, leaves the login screen open.
        if (requestCode == LOGIN_MAIN && resultCode == RESULT_OK)
        {
            finish();
        }
    }
}
