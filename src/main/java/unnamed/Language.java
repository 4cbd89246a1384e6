/*
 * Lists the three values that ManagerConfig.getLanguage can return.
 */
package unnamed;

public enum Language {
	zhcn, zhtw, en
}
