/*
 * Mutable holder for every value LanWizardWorker.call() reads, filled through setters before the
 * worker runs. The worker reads the session status, extraProperties, the four property sets, both
 * masks flags, the service and the copied main node, HPA, next and MEK values; it never calls
 * getRequest or getResponse. No setter checks its argument. extraProperties must be non-null,
 * because call() dereferences it outside its try block. hpaProperty and both MEK strings may be
 * null, and the worker handles that case.
 */
package com.fennora.soco.portal.soco2host.service;

import com.fennora.ngs.domain.EntGWConfigProperties;
import com.fennora.ngs.domain.HAIPConfigNamedProperties;
import com.fennora.ngs.domain.HAIPConfigProperties;
import com.fennora.ngs.domain.SoftGateConfigProperties;
import com.fennora.soco.portal.soco2host.ExtraProperties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.support.SessionStatus;

public class LanWizardWorkerParams {
	
    /** The http servlet request object passed in. */
    private HttpServletRequest request;
	
    /** The http servlet response object passed in. */
    private HttpServletResponse response;
    
    /** SessionStatus */
    private SessionStatus status;
    
    /** ExtraProperties */
    private ExtraProperties extraProperties;
    
    /** HAIPConfigProperties */
    private HAIPConfigProperties ha_properties;
    
    /** HAIPConfigNamedProperties */
    private HAIPConfigNamedProperties named_properties;
    
    /** SoftGateConfigProperties */
    private SoftGateConfigProperties sg_properties;
    
    /** EntGWConfigProperties */
    private EntGWConfigProperties entgw_properties;
    
    /**
     * When true, call() skips the EntGW bonds, the EntGW XML store, the system-hidden.softGate
     * flag, the EntGW MEK and insserv_SG.sh in EntGW mode, and it returns settings-ok without
     * network set-up.
     */
    private boolean softGateMasksOnly;
    /**
     * When true, call() skips the SoftGate bonds, the sg_properties store in EntGW mode, the sg2d
     * configure step and the "-c" MEK generation.
     */
    private boolean entGWMasksOnly;
    
    /** LanWizardService */
    private LanWizardService lanWizardService;
    /** Session and request values the worker reads after the request has ended */
    private String mainNodeProperty;
    /**
     * May be null; call() maps null to 0 before building SaveHAIPPropertiesParams.
     */
    private Integer hpaProperty;
    private String next;
    /**
     * Passed to generate_mek.sh or to set_softgate.sh through sshq; null and empty are treated
     * alike as "not set".
     */
    private String mek;
    /**
     * Used only in EntGW mode when softGateMasksOnly is false, and only if non-empty.
     */
    private String entGWMek;

    /**
     * These are public final instance fields, not static, so each params object carries its own
     * copies of 1, 2 and 3.
     */
    public final Integer SG = 1;
    public final Integer ENTGW = 2;
    public final Integer CONT_SG = 3;
    
    public HttpServletRequest getRequest() {
        return request;
    }

    public void setRequest(HttpServletRequest request) {
        this.request = request;
    }

    public HttpServletResponse getResponse() {
        return response;
    }

    public void setResponse(HttpServletResponse response) {
        this.response = response;
    }
    
	public SessionStatus getStatus() {
		return status;
	}

	public void setStatus(SessionStatus status) {
		this.status = status;
	}

	public ExtraProperties getExtraProperties() {
		return extraProperties;
	}

	public void setExtraProperties(ExtraProperties extraProperties) {
		this.extraProperties = extraProperties;
	}

	public HAIPConfigProperties getHa_properties() {
		return ha_properties;
	}

	public void setHa_properties(HAIPConfigProperties ha_properties) {
		this.ha_properties = ha_properties;
	}

	public HAIPConfigNamedProperties getNamed_properties() {
		return named_properties;
	}

	public void setNamed_properties(HAIPConfigNamedProperties named_properties) {
		this.named_properties = named_properties;
	}

	public SoftGateConfigProperties getSg_properties() {
		return sg_properties;
	}

	public void setSg_properties(SoftGateConfigProperties sg_properties) {
		this.sg_properties = sg_properties;
	}

	public EntGWConfigProperties getEntGW_properties() {
		return entgw_properties;
	}

	public void setEntGW_properties(EntGWConfigProperties entgw_properties) {
		this.entgw_properties = entgw_properties;
	}

	public boolean isSoftGateMasksOnly() {
		return softGateMasksOnly;
	}

	public void setSoftGateMasksOnly(boolean softGateMasksOnly) {
		this.softGateMasksOnly = softGateMasksOnly;
	}

	public boolean isEntGWMasksOnly() {
		return entGWMasksOnly;
	}

	public void setEntGWMasksOnly(boolean entGWMasksOnly) {
		this.entGWMasksOnly = entGWMasksOnly;
	}

	public LanWizardService getLanWizardService() {
		return lanWizardService;
	}

	public void setLanWizardService(LanWizardService lanWizardService) {
		this.lanWizardService = lanWizardService;
	}


	public String getMainNodeProperty() {
		return mainNodeProperty;
	}

	public void setMainNodeProperty(String mainNodeProperty) {
		this.mainNodeProperty = mainNodeProperty;
	}

	public Integer getHpaProperty() {
		return hpaProperty;
	}

	public void setHpaProperty(Integer hpaProperty) {
		this.hpaProperty = hpaProperty;
	}

	public String getNext() {
		return next;
	}

	public void setNext(String next) {
		this.next = next;
	}

	public String getMek() {
		return mek;
	}

	public void setMek(String mek) {
		this.mek = mek;
	}

	public String getEntGWMek() {
		return entGWMek;
	}

	public void setEntGWMek(String entGWMek) {
		this.entGWMek = entGWMek;
	}
}
