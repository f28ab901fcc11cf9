/*
 * Stand-in for MobSDK's Data type (the SDK is not served); the app uses it only as a type argument.
 */
package com.mob.tools.utils;

public class Data {
}
