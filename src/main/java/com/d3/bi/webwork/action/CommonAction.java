package com.d3.bi.webwork.action;

import com.d3.bi.basecommon.vo.D3biValueObject;
import com.d3.bi.webwork.ModelTransactHandler;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CommonAction extends BaseModelServiceAction {
	
	private static final Log logger = LogFactory.getLog(CommonAction.class);
	
	private ModelTransactHandler modelTransacthandler;
	/**
	 * 
	 * 调用服务, 并交给modelTransacthandler处理结果
	 * 
	 * @return
	 * @throws Exception
	 */
	public String execute() throws Exception {
		logger.info("execute method begin");
		// Always calls the first method name (index 0) with the current model; the result replaces
		// the model and must be a D3biValueObject or the cast fails.
		setD3Model((D3biValueObject) doService(getServiceProxy(),
				getServiceId(), getD3Model(), 0));
		// The handler is optional; without one the service result is kept as is.
		if(modelTransacthandler!=null){
			setD3Model(modelTransacthandler.transact(getD3Model()));
		}
		logger.info("execute method end");
		return SUCCESS;
	}
	
	

	/**
	 * @return Returns the modelTransacthandler.
	 */
	public ModelTransactHandler getModelTransacthandler() {
		return modelTransacthandler;
	}

	/**
	 * @param modelTransacthandler The modelTransacthandler to set.
	 */
	public void setModelTransacthandler(ModelTransactHandler modelTransacthandler) {
		// Kept once set, so a request parameter of the same name cannot change it.
		if (this.modelTransacthandler == null) {
			this.modelTransacthandler = modelTransacthandler;
		}
	}
	

}
