/*
 * Test runner that keeps Robolectric's sandbox settings for each test method but adds one
 * exclusion, so classes under org.apache.http are not acquired and instrumented by the sandbox.
 */
package com.torvanex.taxi;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner, leaving org.apache.http to httpclient: android-all holds a few of its
 * classes, which clash with httpclient's inside the sandbox.
 */
public class TaxiTestRunner extends RobolectricTestRunner {

	public TaxiTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http.").build();
	}
}
