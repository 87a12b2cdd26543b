/*
 * Contract for an object that supplies a list of any element type.
 */
package com.zenvoria.diyibo.search.provider;

import java.util.List;

/**
 * BeanProvider 获取list
 */
public interface AbstructProvider {

    List<?> getList();
}
