/*
 * Flow of the rules framework that saves a teacher's production record together with its artistic,
 * scientific or technical detail, its authors and its FOS entries. Each of the three save actions
 * works in the same order: it writes the Producao, then the detail record pointing at it, then
 * writes the detail's id back into Producao.idProdAssoc, and finally replays the author and FOS
 * change sets through the two helper methods. All persistence goes through data sets of the
 * IFCDnetService, which is looked up lazily and cached per flow object. Flow objects are obtained
 * from the shared IFlowManager through getInstance, and each action reports its outcome in a
 * FlowActionResult instead of throwing.
 */
package pt.bratevex.fcdnet.business.rules;

import java.util.HashMap;
import java.util.Map;

import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.dataset.ChangeDescriptor;
import pt.bratevex.dif.model.dataset.DMLOperation;
import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.dif.model.dataset.ListDataSet;
import pt.bratevex.dif.rules.IFlowManager;
import pt.bratevex.dif.rules.annotations.Flow;
import pt.bratevex.dif.rules.annotations.FlowAction;
import pt.bratevex.dif.rules.exceptions.MissingContextException;
import pt.bratevex.dif.rules.exceptions.flow.FlowException;
import pt.bratevex.dif.rules.objects.flow.AbstractFlow;
import pt.bratevex.dif.rules.objects.flow.FlowActionResult;
import pt.bratevex.dif.rules.objects.flow.FlowActionResults;
import pt.bratevex.fcdnet.model.IFCDnetService;
import pt.bratevex.fcdnet.model.data.AutorProducao;
import pt.bratevex.fcdnet.model.data.FosProducao;
import pt.bratevex.fcdnet.model.data.Producao;
import pt.bratevex.fcdnet.model.data.ProducaoArtistica;
import pt.bratevex.fcdnet.model.data.ProducaoCientifica;
import pt.bratevex.fcdnet.model.data.ProducaoTecnica;
import pt.bratevex.utils.inspection.Named;

@Flow (name ="FCDnetFlow")
public abstract class  FCDnetFlow extends AbstractFlow {

	// Resolved once, when the class is initialised, and used only by getInstance.
	private static IFlowManager                    flowManager  = DIFIoCRegistry.getRegistry().getImplementation(IFlowManager.class);
	
	// Cached service, filled on the first call to getFCDnetService.
	private IFCDnetService  fcdnetService;
	
	
	/**
	 * Loads an instance of the flow
	 * 
	 * @return the flow
	 * @throws MissingContextException 
	 * @throws FlowException 
	 */
	public static FCDnetFlow getInstance() throws MissingContextException, FlowException {
		
		// The flow is requested with an empty configuration map.
		Map<String, Object> config = new HashMap<>();

		// The manager supplies the concrete flow object, which is cast back to this abstract type.
		return (FCDnetFlow) flowManager.getFlowInstance(FCDnetFlow.class, config);
		
	}
	
	
	/**
	 * Get FCDnetService
	 * @return {@link IFCDnetService} 
	 */
	protected IFCDnetService getFCDnetService(){
		
		// The first call resolves the service from the IoC registry, and later calls on the same
		// flow object reuse the cached reference.
		if (fcdnetService == null){
			
			fcdnetService = DIFIoCRegistry.getRegistry().getImplementation(IFCDnetService.class);
		}
		
		return fcdnetService;
	}

	/**
	 * 
	 * @param producao
	 * @param autoresProducao
	 * @throws DataSetException
	 */
	public void gravacaoAutoresProducao(Producao producao, ListDataSet<AutorProducao> autoresProducao) throws DataSetException {
		
		// Replays only the pending changes of the author data set, so a null set or one with no
		// changes does nothing. Operations other than INSERT, UPDATE and DELETE are ignored.
		if(autoresProducao != null && autoresProducao.getChanges().size() > 0) {
			
			for (Map.Entry<String, ChangeDescriptor<AutorProducao>> autoresProducaoEntry : autoresProducao.getChanges().entrySet()) {
				
				// The bean held by each change descriptor is what gets written.
				AutorProducao autorProducao = autoresProducaoEntry.getValue().getBeanInstance();
				
				if (DMLOperation.INSERT.equals(autoresProducaoEntry.getValue().getOperation())) {
					// Only new authors are linked to the production here, so producao must already
					// be the saved record; updated authors are written as they are.
					autorProducao.setProducao(producao);
					getFCDnetService().getAutorProducaoDataSet().insert(autorProducao);
				} else if(DMLOperation.UPDATE.equals(autoresProducaoEntry.getValue().getOperation())) {
					getFCDnetService().getAutorProducaoDataSet().update(autorProducao);
				} else if(DMLOperation.DELETE.equals(autoresProducaoEntry.getValue().getOperation())){
					// Deletion is by the id's string form, so a bean with a null id makes
					// getId().toString() throw.
					getFCDnetService().getAutorProducaoDataSet().delete(autorProducao.getId().toString());
				}
			}
		}
	}
	
	/**
	 * 
	 * @param producao
	 * @param fosProducao
	 * @throws DataSetException
	 */
	public void gravacaoFosProducao(Producao producao, ListDataSet<FosProducao> fosProducao) throws DataSetException {
		
		// Same change replay as gravacaoAutoresProducao, run against the FOS data set.
		if(fosProducao != null && fosProducao.getChanges().size() > 0) {
			
			for (Map.Entry<String, ChangeDescriptor<FosProducao>> fosProducaoEntry : fosProducao.getChanges().entrySet()) {
				
				FosProducao fosProd = fosProducaoEntry.getValue().getBeanInstance();
				
				if (DMLOperation.INSERT.equals(fosProducaoEntry.getValue().getOperation())) {
					// New FOS entries get the saved production attached before they are inserted.
					fosProd.setProducao(producao);
					getFCDnetService().getFosProducaoDataSet().insert(fosProd);
				} else if(DMLOperation.UPDATE.equals(fosProducaoEntry.getValue().getOperation())) {
					getFCDnetService().getFosProducaoDataSet().update(fosProd);
				} else if(DMLOperation.DELETE.equals(fosProducaoEntry.getValue().getOperation())){
					// Deletion is by the id's string form, so a null id throws here.
					getFCDnetService().getFosProducaoDataSet().delete(fosProd.getId().toString());
				}
			}
		}
	}
	
	/**
	 * 
	 * @param producao
	 * @param producaoArtistica
	 * @param autoresProducao
	 * @param fosProducao
	 * @return
	 */
	@FlowAction(name = "gravacaoProducaoArtistica", description = "Gravação de dados do registo referente à produção artística do docente", conditionRule = "FCDnetRules.canGravarProducaoArtistica")
	public FlowActionResult<ProducaoArtistica> gravacaoProducaoArtistica(
			@Named("producao") Producao producao,
			@Named("producaoArtistica") ProducaoArtistica producaoArtistica,
			@Named("autoresProducao") ListDataSet<AutorProducao> autoresProducao,
			@Named("fosProducao") ListDataSet<FosProducao> fosProducao) {

		// Starts as FAILED, so any path that does not reach the end reports failure.
		FlowActionResult<ProducaoArtistica> result = new FlowActionResult<>(FlowActionResults.FAILED);

		try {

			// The type code is forced to ARTISTICA, whatever the caller sent.
			producao.setTipoProducao(FCDnetConstants.PRODUCAO_ARTISTICA);

			// A missing idProdAssoc is set to 0 before the first write; once the detail record is
			// saved, it is overwritten with the detail's id.
			if(producao.getIdProdAssoc() == null) {
				producao.setIdProdAssoc(0L);
			}
			
			// A null id means a new production, which is inserted; otherwise it is updated. The
			// returned bean replaces the local one, so later steps use what the data set gave
			// back.
			if(producao.getId() == null) {
				producao = getFCDnetService().getProducaoDataSet().insert(producao);
			} else {
				producao = getFCDnetService().getProducaoDataSet().update(producao);
			}
			
			// The detail must point at the saved production, which is why Producao is written
			// first.
			producaoArtistica.setProducao(producao);
			
			// The same insert-or-update choice is made for the detail record, keyed on its own id.
			if(producaoArtistica.getId() == null) {
				producaoArtistica = getFCDnetService().getProducaoArtisticaDataSet().insert(producaoArtistica);
			} else {
				producaoArtistica = getFCDnetService().getProducaoArtisticaDataSet().update(producaoArtistica);
			}
			
			// A second write links the production back to its detail. For example, a new
			// production is saved with id 10 and idProdAssoc 0, the detail is saved with id 7, and
			// the production is then updated to idProdAssoc 7.
			producao.setIdProdAssoc(producaoArtistica.getId());
			producao = getFCDnetService().getProducaoDataSet().update(producao);
			
			// Child changes run last, against the production as returned by that final update.
			gravacaoAutoresProducao(producao, autoresProducao);
			gravacaoFosProducao(producao, fosProducao);
			
			// The saved detail is returned only on success.
			result.setValue(producaoArtistica);
			result.setResult(FlowActionResults.SUCCESS);

		} catch (Exception e) {

			// Any exception, including a DataSetException or a NullPointerException from a null
			// argument, is printed and then carried in the result with FAILED status rather than
			// thrown.
			e.printStackTrace();

			result.setException(e);
			result.setResult(FlowActionResults.FAILED);
		}

		return result;
	}
	
	/**
	 * 
	 * @param producao
	 * @param producaoCientifica
	 * @param autoresProducao
	 * @param fosProducao
	 * @return
	 */
	@FlowAction(name = "gravacaoProducaoCientifica", description = "Gravação de dados do registo referente à produção científica do docente", conditionRule = "FCDnetRules.canGravarProducaoCientifica")
	public FlowActionResult<ProducaoCientifica> gravacaoProducaoCientifica(
			@Named("producao") Producao producao,
			@Named("producaoCientifica") ProducaoCientifica producaoCientifica,
			@Named("autoresProducao") ListDataSet<AutorProducao> autoresProducao,
			@Named("fosProducao") ListDataSet<FosProducao> fosProducao) {

		// Same sequence as gravacaoProducaoArtistica, using the scientific data set and the
		// CIENTIFICA code.
		FlowActionResult<ProducaoCientifica> result = new FlowActionResult<>(FlowActionResults.FAILED);

		try {

			// The type code is forced to CIENTIFICA, whatever the caller sent.
			producao.setTipoProducao(FCDnetConstants.PRODUCAO_CIENTIFICA);

			if(producao.getIdProdAssoc() == null) {
				producao.setIdProdAssoc(0L);
			}
			
			if(producao.getId() == null) {
				producao = getFCDnetService().getProducaoDataSet().insert(producao);
			} else {
				producao = getFCDnetService().getProducaoDataSet().update(producao);
			}
			
			producaoCientifica.setProducao(producao);
			
			if(producaoCientifica.getId() == null) {
				producaoCientifica = getFCDnetService().getProducaoCientificaDataSet().insert(producaoCientifica);
			} else {
				producaoCientifica = getFCDnetService().getProducaoCientificaDataSet().update(producaoCientifica);
			}
			
			// Links the production back to the saved scientific detail's id.
			producao.setIdProdAssoc(producaoCientifica.getId());
			producao = getFCDnetService().getProducaoDataSet().update(producao);
			
			gravacaoAutoresProducao(producao, autoresProducao);
			gravacaoFosProducao(producao, fosProducao);
			
			result.setValue(producaoCientifica);
			result.setResult(FlowActionResults.SUCCESS);

		} catch (Exception e) {

			// Exceptions are printed and returned in the result with FAILED status, not thrown.
			e.printStackTrace();

			result.setException(e);
			result.setResult(FlowActionResults.FAILED);
		}

		return result;
	}
	
	/**
	 * 
	 * @param producao
	 * @param producaoTecnica
	 * @param autoresProducao
	 * @param fosProducao
	 * @return
	 */
	@FlowAction(name = "gravacaoProducaoTecnica", description = "Gravação de dados do registo referente à produção técnica do docente", conditionRule = "FCDnetRules.canGravarProducaoTecnica")
	public FlowActionResult<ProducaoTecnica> gravacaoProducaoTecnica(
			@Named("producao") Producao producao,
			@Named("producaoTecnica") ProducaoTecnica producaoTecnica,
			@Named("autoresProducao") ListDataSet<AutorProducao> autoresProducao,
			@Named("fosProducao") ListDataSet<FosProducao> fosProducao) {

		// Same sequence as gravacaoProducaoArtistica, using the technical data set and the TECNICA
		// code.
		FlowActionResult<ProducaoTecnica> result = new FlowActionResult<>(FlowActionResults.FAILED);

		try {
			
			// The type code is forced to TECNICA, whatever the caller sent.
			producao.setTipoProducao(FCDnetConstants.PRODUCAO_TECNICA);

			if(producao.getIdProdAssoc() == null) {
				producao.setIdProdAssoc(0L);
			}
			
			if(producao.getId() == null) {
				producao = getFCDnetService().getProducaoDataSet().insert(producao);
			} else {
				producao = getFCDnetService().getProducaoDataSet().update(producao);
			}
			
			producaoTecnica.setProducao(producao);
			
			if(producaoTecnica.getId() == null) {
				producaoTecnica = getFCDnetService().getProducaoTecnicaDataSet().insert(producaoTecnica);
			} else {
				producaoTecnica = getFCDnetService().getProducaoTecnicaDataSet().update(producaoTecnica);
			}
			
			// Links the production back to the saved technical detail's id, replacing the 0 set
			// for a new record.
			producao.setIdProdAssoc(producaoTecnica.getId());
			producao = getFCDnetService().getProducaoDataSet().update(producao);
			
			// Author and FOS changes are replayed only after both records and the back-link are
			// stored.
			gravacaoAutoresProducao(producao, autoresProducao);
			gravacaoFosProducao(producao, fosProducao);
			
			result.setValue(producaoTecnica);
			result.setResult(FlowActionResults.SUCCESS);

		} catch (Exception e) {

			// Exceptions are printed and returned in the result with FAILED status, not thrown.
			e.printStackTrace();

			result.setException(e);
			result.setResult(FlowActionResults.FAILED);
		}

		return result;
	}
	
}
