// Stand-in for the Umeng share SDK's kind of service requested from UMServiceFactory.
package com.umeng.socialize.controller;

public enum RequestType {
	SOCIAL
}
