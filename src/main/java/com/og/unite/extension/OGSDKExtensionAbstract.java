package com.og.unite.extension;

/**
 * Base of the SDK's extension centres.
 */
public abstract class OGSDKExtensionAbstract {
}
