package com.hg.framework;

import b.c.c_2;

class SponsorpaySdkSession {

	private static String applicationId;

	private static int referenceCount = 0;	
	
	/**
	 * Decrements the internal reference counter kept by this class. As soon as
	 * the counter reaches zero the stored application ID is cleared, so the next
	 * call to initialize() sets up the SDK again.
	 */
	public static void release() {
		// Extra release calls clamp the counter at zero, so the next initialize() always sets up
		// the SDK again.
		referenceCount--;
		if (referenceCount <= 0) {
			referenceCount = 0;
			applicationId = null;
		}
	}
	
	/**
	 * Invoking this method will increment an internal reference counter kept by this class.
	 * The SDK is only set up while the counter is zero. As long as the
	 * reference is higher than zero any further calls on this method will throw
	 * exceptions, unless they are using the same app id as were passed in the
	 * first call.
	 * 
	 * @param applicationId The application ID.
	 * @param userId The identifier of the current user.
	 * @param securityToken The security token.
	 */
	public static void initialize(String applicationId, String userId, String securityToken) {
		// The first call, or one with the stored ID, passes. A differing ID throws before the
		// counter changes.
		if (SponsorpaySdkSession.applicationId != null &&
				!SponsorpaySdkSession.applicationId.equals(applicationId)) {
			throw new IllegalArgumentException(
				"Tried to initialize the SDK again with applicationID "
				+ applicationId
				+ ". However the SDK was previously initialized with applicationID "
				+ SponsorpaySdkSession.applicationId
				+ ". Sponsorpay no longer supports multiple identifiers with one application");
		}

		// Only the first reference configures the SDK. Later calls only count, and their userId
		// and securityToken are ignored.
		if (referenceCount == 0) {
			b.c.h.a_2.a(true, FrameworkWrapper.getActivity());
			
			c_2.a_2 currentConfiguration;
			c_2 sdkBuilder = c_2.a(applicationId, FrameworkWrapper.getActivity());
			sdkBuilder.a(userId);
			sdkBuilder.b(securityToken);
			currentConfiguration = sdkBuilder.c();


			currentConfiguration.b(false);
			currentConfiguration.c(false);
			currentConfiguration.a(true);
			// Stored only after configuration finishes. If configuration throws, the counter stays
			// at zero.
			SponsorpaySdkSession.applicationId = applicationId;
		}
		referenceCount++;
	}
}
