package com.pellatro.Go.adventure.base.framework.m;

/**
 * The model side of a contract.
 */
public interface IModel {
}
