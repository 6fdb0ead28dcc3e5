// Stand-in for the ironSource SDK's error, which is not served here.
package com.ironsource.mediationsdk.logger;

/**
 * Holds nothing, unlike ironSource's error, which carries a code and message.
 */
public class IronSourceError {
}
