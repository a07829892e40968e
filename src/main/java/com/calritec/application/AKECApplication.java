/*
 * Application subclass holding process-wide state: a static instance, a session id, and cached
 * reference lists such as provinces, cities and hospitals that screens read and filter. onCreate
 * sets the instance, creates most lists empty, configures the shared image loader and default
 * display options, then installs the crash handler. getCitysByProvince and getHospitalByCity
 * derive child lists from cityList and hospitalList by matching each entry's parent code, so those
 * lists must be filled before the lookups return anything.
 */
package com.calritec.application;

import android.app.Application;

import com.calritec.activity.R;
import com.calritec.model.entity.CityVo;
import com.calritec.model.entity.GradeVo;
import com.calritec.model.entity.HospitalVo;
import com.calritec.model.entity.ProductSeriesVo;
import com.calritec.model.entity.ProductTypeVo;
import com.calritec.model.entity.ProvinceVo;
import com.calritec.model.entity.SexVo;
import com.calritec.model.entity.SurgicalTypeVo;
import com.calritec.widget.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AKECApplication extends Application {

	/**
	 * Set in onCreate, so it is null until the application object has been created.
	 */
	public static AKECApplication instance;

	public String jsessionid;

	public List<ProvinceVo> provinceList;

	public List<CityVo> cityList;

	public List<HospitalVo> hospitalList;

	public List<SurgicalTypeVo> surgeryList;
	
	/**
	 * productTypeList and productSeriesList are not created in onCreate, so they stay null until
	 * something assigns them.
	 */
	public List<ProductTypeVo> productTypeList;
	
	public List<ProductSeriesVo> productSeriesList;

	public List<GradeVo> gradeList;

	public List<SexVo> sexList;

	public DisplayImageOptions displayImageOptions;

	public ImageLoadingListener imageLoadingListener;

	@Override
	public void onCreate() {
		super.onCreate();
		AKECApplication.instance = this;
		this.provinceList = new ArrayList<ProvinceVo>();
		this.cityList = new ArrayList<CityVo>();
		this.hospitalList = new ArrayList<HospitalVo>();
		this.surgeryList = new ArrayList<SurgicalTypeVo>();
		this.gradeList = new ArrayList<GradeVo>();
		this.sexList = new ArrayList<SexVo>();
		// The loader is initialised before the options are built; the options show one placeholder
		// while loading, for an empty URI and on failure, cache in memory and on disk, and round
		// corners with radius 2.
		initImageLoader();

		displayImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.empty_image).showImageForEmptyUri(R.mipmap.empty_image).showImageOnFail(R.mipmap.empty_image)
				.cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(2)).build();
		imageLoadingListener = new AnimateFirstDisplayListener();
		// Runs last, so a crash during the earlier setup steps still goes to whatever default
		// handler was already in place.
		initUncaughtException();
	}

	public void initImageLoader() {
		File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), "imageloader/Cache");
		// A disk cache given to the builder ignores its size and file-count settings, so the cache
		// keeps the same 200 MB and 200 file limits itself.
		DiskCache diskCache;
		try {
			// Evicts least recently used files once either 200 MB or 200 files is exceeded; if the
			// directory cannot be opened, the fallback cache has no size limit.
			diskCache = new LruDiskCache(cacheDir, null, new Md5FileNameGenerator(), 200 * 1024 * 1024, 200);
		} catch (IOException e) {
			diskCache = new UnlimitedDiskCache(cacheDir);
		}
		// The explicit 40 MB LRU memory cache is the one used, not the 50 MB size; decoded images
		// are capped near 480x800, one size per image is kept in memory, and LIFO loads the newest
		// request first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()).memoryCacheExtraOptions(480, 800) // default = device
																																					// screen dimensions
				.threadPriority(ImageLoaderConfiguration.Builder.DEFAULT_THREAD_PRIORITY) // default
				.denyCacheImageMultipleSizesInMemory().memoryCache(new LRULimitedMemoryCache(40 * 1024 * 1024)).memoryCacheSize(50 * 1024 * 1024).diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(200 * 1024 * 1024).tasksProcessingOrder(QueueProcessingType.LIFO).diskCacheFileCount(200)
				.diskCache(diskCache)
				.writeDebugLogs() // Remove for release app
				.build();
		ImageLoader.getInstance().init(config);
	}

	public void initUncaughtException() {
		AKECUncaughtException uncaughtException = new AKECUncaughtException(this);
		Thread.setDefaultUncaughtExceptionHandler(uncaughtException);

	}

	/**
	 * Returns a new list each call, empty when provinceCode is null or empty or no cities are
	 * cached; for example, code "11" keeps only cities whose parent code equals "11".
	 */
	public List<CityVo> getCitysByProvince(String provinceCode) {
		List<CityVo> selectCityList = new ArrayList<CityVo>();
		if (provinceCode == null || "".equals(provinceCode)) {
			return selectCityList;
		}
		if (this.cityList == null || this.cityList.size() == 0) {
			return selectCityList;
		}

		for (CityVo cityVo : this.cityList) {
			if (provinceCode.equals(cityVo.getParentCode())) {
				selectCityList.add(cityVo);
			}
		}
		return selectCityList;
	}

	/**
	 * Same filtering as getCitysByProvince, applied to hospitalList by city code; callers may
	 * change the result without touching the cache.
	 */
	public List<HospitalVo> getHospitalByCity(String cityCode) {
		List<HospitalVo> selectHospitalList = new ArrayList<HospitalVo>();
		if (cityCode == null || "".equals(cityCode)) {
			return selectHospitalList;
		}
		if (this.hospitalList == null || hospitalList.size() == 0) {
			return selectHospitalList;
		}

		for (HospitalVo hospitalVo : this.hospitalList) {
			if (cityCode.equals(hospitalVo.getParentCode())) {
				selectHospitalList.add(hospitalVo);
			}
		}
		return selectHospitalList;
	}
}
