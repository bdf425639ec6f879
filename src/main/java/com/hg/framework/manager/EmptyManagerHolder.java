/*
 * Declares a package-private class with no members of its own.
 */
package com.hg.framework.manager;

class EmptyManagerHolder {

}
