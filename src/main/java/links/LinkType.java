/*
 * Lists three kinds of link: web, Android and code.
 */
package links;

public enum LinkType {
	WEB_LINK,
	ANDROID_LINK,
	CODE;

	LinkType() {
	}
}
