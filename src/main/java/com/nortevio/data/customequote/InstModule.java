package com.nortevio.data.customequote;

/**
 * Availability of an instrument, by Ei, within a module and sub-module, with separate flags for
 * PC, iOS and Android, exposed through plain getters and setters.
 */
public class InstModule {

  private int Ei;                       //品种ID
  private int Module;                   //项目ID
  private boolean PC;                   //是否PC可用
  private boolean IOS;                  //是否ios可用
  private boolean Android;              //是否安卓可用
  private int SubModule;
  
  
  public InstModule() {
  }

  public int getEi() {
    return Ei;
  }

  public void setEi(int ei) {
    Ei = ei;
  }

  public int getModule() {
    return Module;
  }

  public void setModule(int module) {
    Module = module;
  }

  /**
   * Boolean getters use the is prefix; all three flags default to false.
   */
  public boolean isAndroid() {
    return Android;
  }

  public void setAndroid(boolean android) {
    Android = android;
  }

  public boolean isIOS() {
    return IOS;
  }

  public void setIOS(boolean IOS) {
    this.IOS = IOS;
  }

  public boolean isPC() {
    return PC;
  }

  public void setPC(boolean PC) {
    this.PC = PC;
  }

  public int getSubModule() {
    return SubModule;
  }

  public void setSubModule(int subModule) {
    SubModule = subModule;
  }
}
