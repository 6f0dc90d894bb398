/*
 * Backs a page for maintaining five related lookup tables: activity categories, event
 * classifications, activity groups, activity items and activity subitems. The framework binds
 * request values into the annotated fields, which serve both as filter inputs and as detail-form
 * values. The AJAX handlers then read those fields. The combo handlers turn a dataset query into
 * an ordered id-to-description map. The grid handlers return dataset-backed grids whose joins,
 * filters and sorts depend on which filter fields are non-null. The injected messages map is
 * shared state that supplies the translated labels for the three production type codes, both in
 * the type option list and in the group grid's decoded column.
 */
package pt.bratevex.fcdnet.entities.funcionarios.configuracao;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pt.bratevex.dif.controller.interfaces.IDIFContext;
import pt.bratevex.dif.dem.annotations.entities.StageDefinition;
import pt.bratevex.dif.dem.annotations.parameter.InjectParameterErrors;
import pt.bratevex.dif.dem.annotations.parameter.Parameter;
import pt.bratevex.dif.dem.annotations.presentation.OnAJAX;
import pt.bratevex.dif.dem.annotations.stage.Callback;
import pt.bratevex.dif.dem.annotations.stage.Context;
import pt.bratevex.dif.dem.annotations.stage.Execute;
import pt.bratevex.dif.dem.annotations.stage.InjectMessages;
import pt.bratevex.dif.dem.annotations.stage.View;
import pt.bratevex.dif.dem.objects.parameters.errors.ParameterErrors;
import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.dif.model.dataset.Filter;
import pt.bratevex.dif.model.dataset.FilterType;
import pt.bratevex.dif.model.dataset.JoinType;
import pt.bratevex.dif.model.dataset.Query;
import pt.bratevex.dif.model.dataset.Sort;
import pt.bratevex.dif.model.dataset.SortMode;
import pt.bratevex.dif.presentation.ajax.IJSONResponse;
import pt.bratevex.dif.presentation.views.jsp.objects.ajax.JSONResponseComboBox;
import pt.bratevex.dif.presentation.views.jsp.objects.ajax.JSONResponseDataSetGrid;
import pt.bratevex.dif.presentation.views.jsp.taglibs.layout.panels.grid.Decode;
import pt.bratevex.dif.utils.Option;
import pt.bratevex.fcdnet.model.IFCDnetService;
import pt.bratevex.fcdnet.model.data.TableCategAtividade;
import pt.bratevex.fcdnet.model.data.TableClassEvento;
import pt.bratevex.fcdnet.model.data.TableGrupoAtividade;
import pt.bratevex.fcdnet.model.data.TableItemAtividade;
import pt.bratevex.fcdnet.model.data.TableSubitemAtividade;

/**
 * The service attribute names the id declared by ConfiguracaoProducoesService, so the two ids must
 * stay equal.
 */
@StageDefinition(id = "configuracaoproducoes", name = "Configuração de tabelas de apoio às investigações dos docentes", service = "configuracaoproducoesservice")
@View(target = "fcdnet/funcionarios/configuracao/configuracaoProducoes.jsp")
@Callback
public class ConfiguracaoProducoes {

    /**
     * Fields linked to a "...Detail" form hold the values of that table's edit form. Fields linked
     * to a "...Filter" form hold that grid's filter inputs.
     */
    @Parameter(constraints = "required", linkToForm = "tabelaCategAtividadeDetail")
    protected String             categAtividadeDescricao;
    @Parameter(linkToForm = "tabelaCategAtividadeDetail")
    protected Long               categAtividadeId;
    @Parameter(constraints = "required", linkToForm = "tabelaClassEventoDetail")
    protected String             classEventoDescricao;
    @Parameter(linkToForm = "tabelaClassEventoDetail")
    protected Long               classEventoId;
    @Context
    protected IDIFContext        context;

    @Inject
    protected IFCDnetService     fcdnetService;

    /**
     * The group detail form's category id. No handler here reads it.
     */
    @Parameter(linkToForm = "tabelaGrupoAtividadeDetail")
    protected Long               grupoAtividadeCategoria;

    @Parameter(constraints = "required", linkToForm = "tabelaGrupoAtividadeDetail")
    protected String             grupoAtividadeDescricao;

    /**
     * Read only by getTabelaItemAtividade, where it restricts items to one group id.
     */
    @Parameter(linkToForm = "tabelaItemAtividadeFilter")
    protected Long               grupoItemFilter;

    /**
     * Shared by two handlers. getListaItensAtividade returns no options while it is null, and
     * getTabelaSubItemAtividade skips the group filter while it is null.
     */
    @Parameter(linkToForm = "tabelaSubItemAtividadeFilter")
    protected Long               grupoSubItemFilter;

    /**
     * Filters groups by type both in the subitem group combo and in the subitem grid.
     */
    @Parameter(linkToForm = "tabelaSubItemAtividadeFilter")
    protected String             tipoSubItemFilter;

    @Parameter(linkToForm = "tabelaSubItemAtividadeFilter")
    protected Long               itemSubItemFilter;

    @Parameter(linkToForm = "tabelaGrupoAtividadeDetail")
    protected Long               grupoAtividadeId;

    @Parameter(constraints = "required", linkToForm = "tabelaGrupoAtividadeDetail")
    protected String             grupoAtividadeTipo;

    @Parameter(linkToForm = "tabelaItemAtividadeDetail")
    protected Long               itemAtividadeCategoria;

    @Parameter(constraints = "required", linkToForm = "tabelaItemAtividadeDetail")
    protected String             itemAtividadeDescricao;

    @Parameter(constraints = "required", linkToForm = "tabelaItemAtividadeDetail")
    protected Long               itemAtividadeGrupo;

    @Parameter(linkToForm = "tabelaItemAtividadeDetail")
    protected String             itemAtividadeTipo;

    @Parameter(linkToForm = "tabelaItemAtividadeDetail")
    protected Long               itemAtividadeId;

    @Parameter(linkToForm = "tabelaItemAtividadeDetail")
    protected String             itemAtividadeTemplate;

    @Parameter(constraints = "required", linkToForm = "tabelaSubItemAtividadeDetail")
    protected String             subItemAtividadeDescricao;

    @Parameter(constraints = "required", linkToForm = "tabelaSubItemAtividadeDetail")
    protected Long               subItemAtividadeItem;

    @Parameter(constraints = "required", linkToForm = "tabelaSubItemAtividadeDetail")
    protected Long               subItemAtividadeGrupo;

    @Parameter(linkToForm = "tabelaSubItemAtividadeDetail")
    protected String             subItemAtividadeTipo;

    @Parameter(linkToForm = "tabelaSubItemAtividadeDetail")
    protected Long               subItemAtividadeId;

    @InjectParameterErrors
    protected ParameterErrors    parameterErrors;

    /**
     * Only getTabelaGrupoAtividade reads this. The value "-1" is treated like null, meaning no
     * type filter.
     */
    @Parameter
    protected String             tipoGrupoFilter;

    /**
     * Read by both the group combo for items and the item grid, so one value filters both by group
     * type.
     */
    @Parameter
    protected String             tipoItemFilter;

    /**
     * Must contain the keys ARTISTICA, CIENTIFICA and TECNICA, because the type options and the
     * group grid's decoded labels both look them up.
     */
    @InjectMessages
    Map<String, String>          messages;

    @Execute
    public void execute() throws DataSetException {
        // Drops every parameter error recorded for this request, such as an empty required detail
        // field, so none survive the execute step.
        parameterErrors.discardAllErrors();
    }

    @OnAJAX("listaCategAtividade")
    public IJSONResponse getListaCategAtividade() throws DataSetException {

        JSONResponseComboBox result = new JSONResponseComboBox();
        // LinkedHashMap keeps insertion order, so the combo lists entries in the query's sort
        // order. A HashMap would scramble them.
        Map<String, String> map = new LinkedHashMap<String, String>();

        // Categories are ordered by id, not by description. Each key is the id as a string, and
        // each value is the description.
        for (TableCategAtividade categoria : fcdnetService.getTableCategAtividadeDataSet().query().sortBy("id", SortMode.ASCENDING).asList()) {
            map.put(categoria.getId().toString(), categoria.getDescricao());
        }

        result.setRecords(map);

        return result;
    }

    @OnAJAX("listaGruposAtividadeParaItens")
    public IJSONResponse getListaGruposAtividadeParaItens() throws DataSetException {

        JSONResponseComboBox result = new JSONResponseComboBox();
        Map<String, String> map = new LinkedHashMap<String, String>();

        Query<TableGrupoAtividade> query = fcdnetService.getTableGrupoAtividadeDataSet().query().sortBy("descricao", SortMode.ASCENDING);

        // With no type given, every group is returned, sorted by description.
        if (tipoItemFilter != null) {
            query.addFilter(new Filter("tipo", FilterType.EQUALS, tipoItemFilter));
        }

        for (TableGrupoAtividade grupo : query.asList()) {
            map.put(grupo.getId().toString(), grupo.getDescricao());
        }

        result.setRecords(map);

        return result;
    }

    /**
     * Same query as the previous handler, but filtered by the item detail form's type, so the edit
     * form's group list follows the type selected there.
     */
    @OnAJAX("listaGruposAtividadeParaItensEdicao")
    public IJSONResponse getListaGruposAtividadeParaItensEdicao() throws DataSetException {

        JSONResponseComboBox result = new JSONResponseComboBox();
        Map<String, String> map = new LinkedHashMap<String, String>();

        Query<TableGrupoAtividade> query = fcdnetService.getTableGrupoAtividadeDataSet().query().sortBy("descricao", SortMode.ASCENDING);

        if (itemAtividadeTipo != null) {
            query.addFilter(new Filter("tipo", FilterType.EQUALS, itemAtividadeTipo));
        }

        for (TableGrupoAtividade grupo : query.asList()) {
            map.put(grupo.getId().toString(), grupo.getDescricao());
        }

        result.setRecords(map);

        return result;
    }

    @OnAJAX("listaGruposAtividadeParaSubItens")
    public IJSONResponse getListaGruposAtividadeParaSubItens() throws DataSetException {

        JSONResponseComboBox result = new JSONResponseComboBox();
        Map<String, String> map = new LinkedHashMap<String, String>();

        Query<TableGrupoAtividade> query = fcdnetService.getTableGrupoAtividadeDataSet().query().sortBy("descricao", SortMode.ASCENDING);

        // Filters on the subitem filter form's type. A null type lists all groups.
        if (tipoSubItemFilter != null) {
            query.addFilter(new Filter("tipo", FilterType.EQUALS, tipoSubItemFilter));
        }

        for (TableGrupoAtividade grupo : query.asList()) {
            map.put(grupo.getId().toString(), grupo.getDescricao());
        }

        result.setRecords(map);

        return result;
    }

    @OnAJAX("listaGruposAtividadeParaSubItensEdicao")
    public IJSONResponse getListaGruposAtividadeParaSubItensEdicao() throws DataSetException {

        JSONResponseComboBox result = new JSONResponseComboBox();
        Map<String, String> map = new LinkedHashMap<String, String>();

        Query<TableGrupoAtividade> query = fcdnetService.getTableGrupoAtividadeDataSet().query().sortBy("descricao", SortMode.ASCENDING);

        if (subItemAtividadeTipo != null) {
            // Uses the subitem detail form's type, matching the edit form rather than the filter
            // bar.
            query.addFilter(new Filter("tipo", FilterType.EQUALS, subItemAtividadeTipo));
        }

        for (TableGrupoAtividade grupo : query.asList()) {
            map.put(grupo.getId().toString(), grupo.getDescricao());
        }

        result.setRecords(map);

        return result;
    }

    @OnAJAX("listaItensAtividade")
    public IJSONResponse getListaItensAtividade() throws DataSetException {

        JSONResponseComboBox result = new JSONResponseComboBox();
        Map<String, String> map = new LinkedHashMap<String, String>();

        Query<TableItemAtividade> query = fcdnetService.getTableItemAtividadeDataSet().query().sortBy("descricao", SortMode.ASCENDING);

        // Unlike the other combos, a null group yields an empty map, not the full list. The item's
        // group id is compared with the group id as a string, for example 7 becomes "7".
        if (grupoSubItemFilter != null) {
            query.equals(TableItemAtividade.FK().tableGrupoAtividade().ID(), grupoSubItemFilter.toString());

            for (TableItemAtividade itemAtividade : query.asList()) {
                map.put(itemAtividade.getId().toString(), itemAtividade.getDescricao());
            }
        }

        result.setRecords(map);

        return result;
    }

    @OnAJAX("listaItensAtividadeParaSubItensEdicao")
    public IJSONResponse getListaItensAtividadeParaSubItensEdicao() throws DataSetException {
        JSONResponseComboBox result = new JSONResponseComboBox();
        Map<String, String> map = new LinkedHashMap<String, String>();

        // The join to the group table is needed so the list can sort by group description first
        // and item description second, and so each label can read the group's description.
        Query<TableItemAtividade> query = fcdnetService
                .getTableItemAtividadeDataSet()
                .query()
                .addJoin(TableItemAtividade.FK().tableGrupoAtividade(), JoinType.NORMAL)
                .sortBy(TableItemAtividade.FK().tableGrupoAtividade().DESCRICAO(), SortMode.ASCENDING)
                .sortBy("descricao", SortMode.ASCENDING);

        // Here a null group lists every item across all groups.
        if (subItemAtividadeGrupo != null) {
            query.equals(TableItemAtividade.FK().tableGrupoAtividade().ID(), subItemAtividadeGrupo.toString());
        }

        for (TableItemAtividade itemAtividade : query.asList()) {
            // Labels read "group | item", so items with the same name in different groups can
            // still be told apart.
            map.put(itemAtividade.getId().toString(), itemAtividade.getTableGrupoAtividade().getDescricao() + " | " + itemAtividade.getDescricao());
        }

        result.setRecords(map);

        return result;
    }

    /**
     * Builds a fixed list of the three production type codes, each paired with its label from
     * messages, in the order ARTISTICA, CIENTIFICA, TECNICA.
     */
    public List<Option<String>> getListaTipoProducao() {
        List<Option<String>> result = new ArrayList<Option<String>>();

        result.add(new Option("ARTISTICA", messages.get("ARTISTICA")));
        result.add(new Option("CIENTIFICA", messages.get("CIENTIFICA")));
        result.add(new Option("TECNICA", messages.get("TECNICA")));

        return result;
    }

    @OnAJAX("tabelaCategAtividade")
    public IJSONResponse getTabelaCategAtividade() {

        // The grid receives only these two columns.
        String fields[] = new String[] { "id", "descricao" };

        JSONResponseDataSetGrid<TableCategAtividade> response = new JSONResponseDataSetGrid<TableCategAtividade>(fcdnetService.getTableCategAtividadeDataSet(), fields);
        // Passes true for all four action flags and null for the last argument, the same call
        // every grid here makes.
        response.setHandleRESTActions(true, true, true, true, null);
        // With no sort requested, rows come ordered by ascending id.
        response.addDefaultSort(new Sort(SortMode.ASCENDING, "id"));

        return response;
    }

    @OnAJAX("tabelaClassEvento")
    public IJSONResponse getTabelaClassEvento() {

        String fields[] = new String[] { "id", "descricao" };

        JSONResponseDataSetGrid<TableClassEvento> response = new JSONResponseDataSetGrid<TableClassEvento>(fcdnetService.getTableClassEventoDataSet(), fields);
        response.setHandleRESTActions(true, true, true, true, null);
        response.addDefaultSort(new Sort(SortMode.ASCENDING, "id"));

        return response;
    }

    @OnAJAX("tabelaGrupoAtividade")
    public IJSONResponse getTabelaGrupoAtividade() {

        // The last two entries are the category's id and description, reached through the group's
        // foreign key, so the grid can show the linked category.
        String fields[] = new String[] { "id", "descricao", "tipo", TableGrupoAtividade.FK().tableCategAtividade().ID(), TableGrupoAtividade.FK().tableCategAtividade().DESCRICAO() };

        JSONResponseDataSetGrid<TableGrupoAtividade> response = new JSONResponseDataSetGrid<TableGrupoAtividade>(fcdnetService.getTableGrupoAtividadeDataSet(), fields);
        response.setHandleRESTActions(true, true, true, true, null);
        // A left outer join keeps groups that have no category. Their category columns come back
        // empty instead of the row being dropped.
        response.addJoin(TableGrupoAtividade.FK().tableCategAtividade(), JoinType.LEFT_OUTER_JOIN);
        // The decode string alternates each stored code with its translated label. For example,
        // tipo "CIENTIFICA" shows as messages.get("CIENTIFICA") in the calculated column tipoCalc.
        response.addCalculatedField("tipoCalc", new Decode("tipo", "TECNICA," + messages.get("TECNICA") + "," + "CIENTIFICA" + "," + messages.get("CIENTIFICA") + "," + "ARTISTICA" + "," + messages.get("ARTISTICA")));

        // Both null and "-1" leave every type visible. Any other code restricts the grid to that
        // type.
        if (tipoGrupoFilter != null && !"-1".equals(tipoGrupoFilter)) {
            response.addFilter(new Filter("tipo", FilterType.EQUALS, tipoGrupoFilter));
        }

        response.addDefaultSort(new Sort(SortMode.ASCENDING, "id"));

        return response;
    }

    @OnAJAX("tabelaItemAtividade")
    public IJSONResponse getTabelaItemAtividade() {

        // Besides the item's own columns, the grid carries the group's id, description and type,
        // the category's id and description, and the template.
        String fields[] = new String[] { "id", "descricao", TableItemAtividade.FK().tableGrupoAtividade().ID(), TableItemAtividade.FK().tableGrupoAtividade().DESCRICAO(),
                TableItemAtividade.FK().tableGrupoAtividade().TIPO(), TableItemAtividade.FK().tableCategAtividade().ID(), TableItemAtividade.FK().tableCategAtividade().DESCRICAO(), "template" };

        JSONResponseDataSetGrid<TableItemAtividade> response = new JSONResponseDataSetGrid<TableItemAtividade>(fcdnetService.getTableItemAtividadeDataSet(), fields);
        response.setHandleRESTActions(true, true, true, true, null);
        // Items are joined to their group with a normal join, while the category uses a left outer
        // join, so items without a category still appear.
        response.addJoin(TableItemAtividade.FK().tableGrupoAtividade(), JoinType.NORMAL);
        response.addJoin(TableItemAtividade.FK().tableCategAtividade(), JoinType.LEFT_OUTER_JOIN);

        // The type filter applies to the group's type, not to a column of the item. When both
        // filters are set, they are both added to the grid.
        if (tipoItemFilter != null) {
            response.addFilter(new Filter(TableItemAtividade.FK().tableGrupoAtividade().TIPO(), FilterType.EQUALS, tipoItemFilter));
        }

        if (grupoItemFilter != null) {
            response.addFilter(new Filter(TableItemAtividade.FK().tableGrupoAtividade().ID(), FilterType.EQUALS, grupoItemFilter.toString()));
        }

        // The mandatory sort on group id is always added, and the id sort is added as the default
        // when none is requested.
        response.addMandatorySort(new Sort(SortMode.ASCENDING, TableItemAtividade.FK().tableGrupoAtividade().ID()));
        response.addDefaultSort(new Sort(SortMode.ASCENDING, "id"));

        return response;
    }

    @OnAJAX("tabelaSubItemAtividade")
    public IJSONResponse getTabelaSubItemAtividade() {

        // The group columns are reached through the item, a two-step foreign key path: subitem to
        // item to group.
        String fields[] = new String[] { "id", "descricao", TableSubitemAtividade.FK().tableItemAtividade().tableGrupoAtividade().ID(),
                TableSubitemAtividade.FK().tableItemAtividade().tableGrupoAtividade().DESCRICAO(), TableSubitemAtividade.FK().tableItemAtividade().tableGrupoAtividade().TIPO(),
                TableSubitemAtividade.FK().tableItemAtividade().ID(), TableSubitemAtividade.FK().tableItemAtividade().DESCRICAO() };

        JSONResponseDataSetGrid<TableSubitemAtividade> response = new JSONResponseDataSetGrid<TableSubitemAtividade>(fcdnetService.getTableSubitemAtividadeDataSet(), fields);
        response.setHandleRESTActions(true, true, true, true, null);

        // Both joins are added because the fields and filters read group columns through the item.
        // The item join comes first, then the item-to-group join.
        response.addJoin(TableSubitemAtividade.FK().tableItemAtividade(), JoinType.NORMAL);
        response.addJoin(TableSubitemAtividade.FK().tableItemAtividade().tableGrupoAtividade(), JoinType.NORMAL);

        // Each non-null filter adds one condition, and they combine. For example, type "TECNICA"
        // with item 12 keeps only subitems of item 12 whose group has type TECNICA.
        if (tipoSubItemFilter != null) {
            response.addFilter(new Filter(TableSubitemAtividade.FK().tableItemAtividade().tableGrupoAtividade().TIPO(), FilterType.EQUALS, tipoSubItemFilter));
        }

        if (grupoSubItemFilter != null) {
            response.addFilter(new Filter(TableSubitemAtividade.FK().tableItemAtividade().tableGrupoAtividade().ID(), FilterType.EQUALS, grupoSubItemFilter.toString()));
        }

        if (itemSubItemFilter != null) {
            response.addFilter(new Filter(TableSubitemAtividade.FK().tableItemAtividade().ID(), FilterType.EQUALS, itemSubItemFilter.toString()));
        }

        // Adds a mandatory ascending sort on item id and, as the default, an ascending sort on
        // subitem id.
        response.addMandatorySort(new Sort(SortMode.ASCENDING, TableSubitemAtividade.FK().tableItemAtividade().ID()));
        response.addDefaultSort(new Sort(SortMode.ASCENDING, "id"));

        return response;
    }
}
