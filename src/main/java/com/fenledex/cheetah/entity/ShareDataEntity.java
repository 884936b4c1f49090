package com.fenledex.cheetah.entity;

/**
 * The "Data" of MyShareResponseEntity; nothing reads a member of it.
 */
public class ShareDataEntity {
}
