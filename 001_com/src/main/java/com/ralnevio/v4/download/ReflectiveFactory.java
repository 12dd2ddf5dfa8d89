/*
 * Builds ad adapters by class name. A null name gives a DefaultAdAdapter; otherwise the named
 * class is loaded, checked to be an AdAdapter2 subtype and created through its no-argument
 * constructor.
 */
package com.ralnevio.v4.download;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import com.ralnevio.v4.ads.AdAdapter2;
import com.ralnevio.v4.ads.DefaultAdAdapter;

public class ReflectiveFactory {
	static protected ReflectiveFactory instance = new ReflectiveFactory();
	public static AdAdapter2 create(String clazzName) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
		if (clazzName != null) {
			// asSubclass throws ClassCastException, which is not among the declared exceptions,
			// when the class is not an AdAdapter2.
			Class<? extends AdAdapter2> adapterClass = Class.forName(clazzName).asSubclass(AdAdapter2.class);
			return instance.instantiate(adapterClass);
		} else {
			return new DefaultAdAdapter();
		}
	}
	
	protected AdAdapter2 instantiate(Class<? extends AdAdapter2> adapterClass) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
		Constructor<? extends AdAdapter2> c = adapterClass.getDeclaredConstructor();
		// Making the constructor accessible lets adapters with a private or package-private
		// constructor be built.
		c.setAccessible(true);
		return c.newInstance();
	}
}
