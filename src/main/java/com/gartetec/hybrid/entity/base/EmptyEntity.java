package com.gartetec.hybrid.entity.base;

/**
 * Hybrid 空实体
 */
public class EmptyEntity {
}
