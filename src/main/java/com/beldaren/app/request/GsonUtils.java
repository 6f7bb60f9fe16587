/*
 * Converts between JSON and beans through one lazily built Gson that reads and writes only fields
 * marked @Expose. Each json2 method returns null when the text is malformed; json2Object and
 * json2List build a parameterized type with type() so Gson knows which class sits inside the
 * result wrapper.
 */
package com.beldaren.app.request;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.beldaren.app.beans.BaseResultBean;
import com.beldaren.app.beans.ListResultBean;
import com.beldaren.app.beans.ObjectResultBean;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GsonUtils {
	private static Gson gson;

	private static Gson buildGson() {
		if (gson == null) {
			GsonBuilder gsonBuilder = new GsonBuilder();
			gsonBuilder.excludeFieldsWithoutExposeAnnotation();
			gson = gsonBuilder.create();
		}
		return gson;
	}

	public static String buildJson(Object o) {
		return buildGson().toJson(o);
	}
	
	public static <T> T json2Result(String jsonStr, Class<T> cls) {
		T t = null;
		try {
			t = buildGson().fromJson(jsonStr, cls);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return t;
	}

	@SuppressWarnings("unchecked")
	public static <T> ObjectResultBean<T> json2Object(String jsonStr,
			Class<T> cls) {
		ObjectResultBean<T> t = null;
		try {
			Type type = type(ObjectResultBean.class, cls);

			t = buildGson().fromJson(jsonStr, type);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return t;
	}
	
	public static BaseResultBean json2BaseBean(String jsonStr){
		BaseResultBean t = null;
		try {
			t = buildGson().fromJson(jsonStr, BaseResultBean.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return t;
	}

	@SuppressWarnings("unchecked")
	public static <T> ListResultBean<T> json2List(String jsonStr, Class<T> cls) {
		ListResultBean<T> t = null;
		try {
			Type type = type(ListResultBean.class, cls);
			t = buildGson()
					.fromJson(jsonStr, type);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}

		return t;
	}


	/**
	 * Describes raw<args>, e.g. type(ListResultBean.class, LoginInfo.class) stands for
	 * ListResultBean<LoginInfo>; it reports no owner type.
	 */
	static ParameterizedType type(final Class raw, final Type... args) {
		return new ParameterizedType() {
			public Type getRawType() {
				return raw;
			}

			public Type[] getActualTypeArguments() {
				return args;
			}

			public Type getOwnerType() {
				return null;
			}
		};
	}

}
