/*
 * Constant interface implemented by the client's classes. The existing code uses numeric literals
 * where constants would stand, so it holds no member yet.
 */
package com.fenneren.dm.interfaces;

public interface XUICInterface {
}
