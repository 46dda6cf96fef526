package com.garriren.hplx.event;

/**
 * 添加人才需求
 */
public class AddTalentDemandEvent {
}
